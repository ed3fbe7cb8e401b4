/*
 * Exposes Google Play Games sign-in, player info, leaderboards and achievements to React Native
 * JavaScript as bridge methods. Each method looks up the current Activity and asks PlayGames for a
 * new client, so no client state is kept between calls. Results arrive asynchronously through Task
 * listeners. isSignedIn and getUserInfo settle a JS Promise, while the other methods only log and
 * show toasts. Leaderboard and achievement screens are opened by passing the intent from the
 * client, with a request code, through the static SafeDK launch helper at the end.
 */
package com.syrilix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class GPGSModule extends ReactContextBaseJavaModule {

  /**
   * Request codes handed to startActivityForResult when opening the achievements and leaderboard
   * screens.
   */
  private static final int RC_ACHIEVEMENT_UI = 9003;
  private static final int RC_LEADERBOARD_UI = 9004;

  GPGSModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    // JavaScript looks the module up under this name through the bridge, so changing it breaks
    // every JS caller.
    return "GPGSModule";
  }

  /**
   * Logs a separator before the message under the same tag, so consecutive entries stand apart in
   * logcat.
   */
  private void clog(String log) {
    Log.d("GPGSModule", "- - - - - -");
    Log.d("GPGSModule", log);
  }

  private void toast(String message, Boolean isShort) {
    int duration =
        isShort
            ? Toast.LENGTH_SHORT
            : Toast.LENGTH_LONG;

    // The toast uses whatever activity is current when it is shown, which for listener callbacks
    // is when the task completes, not when the bridge method was called.
    Toast.makeText(getCurrentActivity(), message, duration).show();
  }

  @ReactMethod
  public void loginUser() {
    // Starts interactive sign-in; the outcome reaches the user only through toasts and logs and is
    // never returned to JS.
    try {
      Activity activity = getCurrentActivity();
      GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);

      clog("loginUser() - Logging in user . . .");
      gamesSignInClient
          .signIn()
          .addOnFailureListener(
              e -> {
                toast("Sign in error. \nPlease retry later", false);
                clog("loginUser() - ERROR");
                Log.e("loginUser()", "onFailure() - exception", e);
              })
          .addOnSuccessListener(
              result -> {
                clog("signIn success");
                toast("Signed in successfully", true);
              });
    } catch (Exception e) {
      // Only synchronous exceptions, thrown while getting the client or starting sign-in, land
      // here; a failed sign-in task goes to the failure listener instead.
      Log.d("signIn()", "error", e);
    }
  }

  @ReactMethod
  public void isUserAuthenticated() {
    // Reports authentication state to the log only; JS receives nothing, and isSignedIn is the
    // variant that answers through a Promise.
    clog("isUserAuthenticated()");
    Activity activity = getCurrentActivity();
    GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);
    gamesSignInClient
        .isAuthenticated()
        .addOnFailureListener(e -> {})
        .addOnCompleteListener(
            isAuthenticatedTask -> {
              // The short-circuit calls getResult() only on a successful task, because a failed
              // task rethrows from getResult(); failures therefore log false.
              boolean isAuthenticated =
                  isAuthenticatedTask.isSuccessful()
                      && isAuthenticatedTask.getResult().isAuthenticated();
              if (isAuthenticated) {
                clog("isAuthenticated true");
              } else {
                clog(" isAuthenticated false");
              }
            });
  }

  @ReactMethod
  public void isSignedIn(Promise promise) {
    // Get the current activity
    Activity activity = getCurrentActivity();
    // Without an activity no games client can be obtained, so this answers false at once instead
    // of leaving the promise pending.
    if (activity == null) {
      promise.resolve(false);
      return;
    }

    // Check if the user is signed in to Google Play Games
    PlayGames.getGamesSignInClient(activity)
        .isAuthenticated()
        .addOnCompleteListener(
            isAuthenticatedTask -> {
              boolean isAuthenticated =
                  isAuthenticatedTask.isSuccessful()
                      && isAuthenticatedTask.getResult().isAuthenticated();
              // A failed task also resolves false, so this promise never rejects.
              promise.resolve(isAuthenticated); // Return the value to JS
            });
  }

  @ReactMethod
  public void submitScore(String leaderboardId, String score) {
    Activity activity = getCurrentActivity();

    Log.d(
        "submitScore()",
        "Submit "
            + score
            + " to leaderboardId: "
            + leaderboardId);

    // The score comes from JS as a string and is parsed to int: "1500" submits 1500, while "15.5"
    // or "abc" throws NumberFormatException, which is caught and logged below.
    try {
      // The returned task is not observed, so JS cannot tell whether the submission was accepted.
      PlayGames.getLeaderboardsClient(activity)
          .submitScore(leaderboardId, Integer.parseInt(score));
    } catch (Exception e) {
      clog("Error uploading score: " + e.getMessage());
    }
  }

  @ReactMethod
  public void showGPGSScene(String scene) {
    Log.d("authenticateUser() - 1", "authenticateUser)");
  }

  @ReactMethod
  public void getUserInfo(Promise promise) {
    // Resolves with a map holding playerId and displayName, or rejects with code "Error" carrying
    // the exception.
    Activity activity = getCurrentActivity();
    PlayGames.getPlayersClient(activity)
        .getCurrentPlayer()
        .addOnFailureListener(
            exception -> {
              Log.e(
                  "getUserInfo())", "ERROR in getUserInfo() - .getCurrentPlayer(). Exception:", exception);
              promise.reject("Error", exception);
            })
        .addOnSuccessListener(
            currentPlayer -> {
              clog("getUserInfo() success");
              // String.valueOf prints the player object's own string form, or "null" if the value
              // is null.
              clog(String.valueOf(currentPlayer));

              WritableMap user = Arguments.createMap();
              user.putString("playerId", currentPlayer.getPlayerId());
              user.putString("displayName", currentPlayer.getDisplayName());
              promise.resolve(user);
            });
  }

  @ReactMethod
  public void showLeaderboard(String leaderboardId) {
    Activity activity = getCurrentActivity();

    // A null id, which is what JS null or undefined arrives as, opens the list of all
    // leaderboards; any other value opens that single board.
    if (leaderboardId == null) {
      PlayGames.getLeaderboardsClient(activity)
          .getAllLeaderboardsIntent()
          .addOnFailureListener(
              e -> {
                Log.e("showLeaderboard()", "getAllLeaderboardsIntent() -> onFailure() - exception", e);
                toast("Error showing leaderboards. Please log in or retry later", false);
              })
          .addOnSuccessListener(
              intent -> {
                clog("showLeaderboard() getAllLeaderboardsIntent() success");
                // Uses the activity captured when showLeaderboard was called, not the one current
                // when the intent arrives.
                safedk_ActivityCompat_startActivityForResult_74eed790eeaf1053cab0beb2ce57b465(
                    activity, intent, RC_LEADERBOARD_UI, null);
              });
    } else {
      // Same flow as the branch above, but asks for the intent of the one board named by
      // leaderboardId.
      PlayGames.getLeaderboardsClient(activity)
          .getLeaderboardIntent(leaderboardId)
          .addOnFailureListener(
              e -> {
                Log.e("showLeaderboard()", "getLeaderboardIntent() -> onFailure() - exception", e);
                toast("Error showing leaderboards. Please log in or retry later", false);
              })
          .addOnSuccessListener(
              intent -> {
                clog("showLeaderboard() getLeaderboardIntent() success");
                safedk_ActivityCompat_startActivityForResult_74eed790eeaf1053cab0beb2ce57b465(
                    activity, intent, RC_LEADERBOARD_UI, null);
              });
    }
  }

  @ReactMethod
  public void unlockAchievement(String achievementId) {
    Activity activity = getCurrentActivity();

    Log.d("unlockAchievement()", "Unlock achievementId: " + achievementId);

    try {
      // Exceptions are only logged, and the method returns nothing, so JS cannot observe whether
      // the unlock succeeded.
      PlayGames.getAchievementsClient(activity)
          .unlock(achievementId);
    } catch (Exception e) {
      clog("Error unlocking achievement: " + e.getMessage());
    }
  }

  @ReactMethod
  public void showAchievements() {
    // Same pattern as showLeaderboard: fetch the intent, then launch it with RC_ACHIEVEMENT_UI, or
    // toast on failure.
    Activity activity = getCurrentActivity();

    PlayGames.getAchievementsClient(activity)
        .getAchievementsIntent()
        .addOnFailureListener(
            e -> {
              Log.e("showLeaderboard()", "onFailure() - exception:", e);
              toast(
                  "Error opening Trophies\nPlease install or log in into Google Play Games, or try again"
                      + " later",
                  false);
            })
        .addOnSuccessListener(
            intent -> {
              clog("showLeaderboard() success");
              safedk_ActivityCompat_startActivityForResult_74eed790eeaf1053cab0beb2ce57b465(
                  activity, intent, RC_ACHIEVEMENT_UI, null);
            });
  }

  // Reports the intent to SafeDK before starting it; a null intent is ignored.
  public static void safedk_ActivityCompat_startActivityForResult_74eed790eeaf1053cab0beb2ce57b465(
      Activity activity, Intent intent, int requestCode, Bundle bundle) {
    // Logs the wrapped call's signature before the null check, so the entry appears even when
    // nothing is launched.
    Logger.d(
        "SafeDK-Special|SafeDK: Call> Landroidx/core/app/ActivityCompat;->startActivityForResult(Landroid/app/Activity;Landroid/content/Intent;ILandroid/os/Bundle;)V");
    if (intent == null) return;
    // Hands the intent and the given package string to SafeDK's ad-click detection before the
    // launch.
    BrandSafetyUtils.detectAdClick(intent, "com.rfm");
    // A null bundle starts the activity with no extra launch options.
    androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, bundle);
  }
}
