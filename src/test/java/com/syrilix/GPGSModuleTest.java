/*
 * Checks the module that GPGSPackage creates, on a Robolectric activity, against Play Games stubs
 * whose state lives in that activity's SharedPreferences. setUp makes the activity current and
 * names the account to sign in. Most tests then sign in with loginUser, call one module method and
 * idle the main looper. After that they read toasts, logged messages, promise results or
 * activities started for result. RecordingPromise keeps what a call settled so it can be asserted
 * afterwards.
 */
package com.syrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GPGSModuleTest {
  private Activity activity;
  private ReactApplicationContext reactContext;
  private GPGSModule module;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    reactContext = new ReactApplicationContext(activity.getApplication());
    reactContext.onHostResume(activity);
    module = (GPGSModule) new GPGSPackage().createNativeModules(reactContext).get(0);
    // Names the account that the stub GamesSignInClient signs in. Tests that need no account clear
    // it, and tearDown clears it so it can't carry into other tests.
    System.setProperty("playgames.player", "Ada");
  }

  @After
  public void tearDown() {
    System.clearProperty("playgames.player");
  }

  /**
   * Runs work posted to the main looper, so anything delivered there is in place before the
   * assertions.
   */
  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void signIn() {
    module.loginUser();
    idle();
  }

  /**
   * Collects the messages logged under one tag in order, so a test can match whole messages or
   * pick one by index.
   */
  private List<String> logs(String tag) {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.add(item.msg);
    }
    return messages;
  }

  @Test
  public void packageRegistersTheModuleByName() {
    assertEquals("GPGSModule", module.getName());
    assertTrue(new GPGSPackage().createViewManagers(reactContext).isEmpty());
  }

  @Test
  public void loginUserShowsShortSuccessToast() {
    signIn();
    assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
  }

  @Test
  public void loginUserWithoutAccountShowsLongErrorToast() {
    // With no playgames.player, the stub signIn fails with an exception, which is expected to give
    // the long error toast.
    System.clearProperty("playgames.player");
    signIn();
    assertEquals("Sign in error. \nPlease retry later", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
  }

  @Test
  public void loginUserWithoutActivityLogsTheError() {
    // Passing null makes getCurrentActivity return null. The module is then expected to log
    // "error" under the tag signIn() and show no toast.
    reactContext.onHostResume(null);
    signIn();
    assertEquals(List.of("error"), logs("signIn()"));
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void isUserAuthenticatedLogsEitherState() {
    module.isUserAuthenticated();
    idle();
    // contains compares whole messages, so each expected text must match the logged one exactly,
    // spaces included.
    assertTrue(logs("GPGSModule").contains(" isAuthenticated false"));
    signIn();
    module.isUserAuthenticated();
    idle();
    assertTrue(logs("GPGSModule").contains("isAuthenticated true"));
  }

  @Test
  public void isSignedInResolvesWhetherSignedIn() {
    RecordingPromise before = new RecordingPromise();
    module.isSignedIn(before);
    idle();
    signIn();
    RecordingPromise after = new RecordingPromise();
    module.isSignedIn(after);
    idle();
    assertEquals(false, before.resolved);
    assertEquals(true, after.resolved);
  }

  @Test
  public void isSignedInResolvesFalseWithoutActivity() {
    signIn();
    reactContext.onHostResume(null);
    RecordingPromise promise = new RecordingPromise();
    // No idle follows, so false is expected to be resolved during the call itself when no activity
    // is current.
    module.isSignedIn(promise);
    assertEquals(false, promise.resolved);
  }

  @Test
  public void showGPGSSceneLogsItsLine() {
    module.showGPGSScene("menu");
    assertEquals(List.of("authenticateUser)"), logs("authenticateUser() - 1"));
  }

  @Test
  public void getUserInfoResolvesThePlayer() {
    signIn();
    RecordingPromise promise = new RecordingPromise();
    module.getUserInfo(promise);
    idle();
    String user = String.valueOf(promise.resolved);
    // The stub gives player ids as g plus the unsigned hash of the name, and the stub map prints
    // in insertion order. So this also expects playerId to be put before displayName.
    assertTrue(user, user.matches("\\{playerId=g\\d+, displayName=Ada\\}"));
  }

  @Test
  public void getUserInfoRejectsBeforeSignIn() {
    RecordingPromise promise = new RecordingPromise();
    module.getUserInfo(promise);
    idle();
    // Before sign-in the stub PlayersClient fails, and the promise is expected to be rejected with
    // code Error and never resolved.
    assertEquals("Error", promise.rejected);
    assertNull(promise.resolved);
  }

  @Test
  public void showLeaderboardOpensOneWithTheBestScore() {
    signIn();
    // The stub keeps the larger of two scores, so 120 survives the later 80 and reaches the
    // intent's score extra.
    module.submitScore("top", "120");
    module.submitScore("top", "80");
    module.showLeaderboard("top");
    idle();
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    // 9004 is the request code expected for leaderboard screens; achievements expect 9003.
    assertEquals(9004, started.requestCode);
    assertEquals("top", started.intent.getStringExtra("leaderboardId"));
    assertEquals(120, started.intent.getLongExtra("score", 0));
  }

  @Test
  public void submitScoreLogsNonNumericTextAndRecordsNothing() {
    signIn();
    module.submitScore("top", "abc");
    // This is NumberFormatException's message for "abc". Since parsing fails nothing is stored, so
    // the all-leaderboards intent below lists no ids, and an empty set joins to "".
    assertTrue(logs("GPGSModule").contains("Error uploading score: For input string: \"abc\""));
    module.showLeaderboard(null);
    idle();
    Intent all = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals("", all.getStringExtra("leaderboardIds"));
  }

  @Test
  public void showLeaderboardWithoutIdOpensAll() {
    signIn();
    module.submitScore("top", "5");
    // A null id is expected to open every leaderboard, whose leaderboardIds extra lists the ids
    // with a stored score, here only top.
    module.showLeaderboard(null);
    idle();
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(9004, started.requestCode);
    assertEquals("top", started.intent.getStringExtra("leaderboardIds"));
  }

  @Test
  public void showLeaderboardBeforeSignInShowsErrorAndStartsNothing() {
    module.showLeaderboard(null);
    idle();
    assertEquals(
        "Error showing leaderboards. Please log in or retry later",
        ShadowToast.getTextOfLatestToast());
    // The stub's intent task fails before sign-in, so no activity is expected to start.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void showAchievementsOpensUnlockedOnes() {
    signIn();
    module.unlockAchievement("first_goal");
    module.showAchievements();
    idle();
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(9003, started.requestCode);
    // The stub sorts unlocked ids and joins them with commas; with one unlock that is just
    // first_goal.
    assertEquals("first_goal", started.intent.getStringExtra("unlockedIds"));
  }

  @Test
  public void showAchievementsBeforeSignInShowsTrophiesError() {
    module.showAchievements();
    idle();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error opening Trophies"));
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void startActivityForResultReportsThenStartsTheIntent() {
    Intent intent = new Intent("show");
    GPGSModule.safedk_ActivityCompat_startActivityForResult_74eed790eeaf1053cab0beb2ce57b465(
        activity, intent, 7, null);
    // Index 1 expects at least two SafeDK messages, the second carrying the intent as its URI.
    assertTrue(logs("SafeDK").get(1).contains("#Intent;action=show;end"));
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(7, started.requestCode);
    assertEquals(intent, started.intent);
  }

  @Test
  public void startActivityForResultWithNullIntentStartsNothing() {
    GPGSModule.safedk_ActivityCompat_startActivityForResult_74eed790eeaf1053cab0beb2ce57b465(
        activity, null, 7, null);
    // A null intent is expected to start nothing and to throw nothing into the test.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  /**
   * Keeps only the last resolved value and rejection code; both stay null until the promise is
   * settled.
   */
  private static class RecordingPromise implements Promise {
    Object resolved;
    String rejected;

    @Override
    public void resolve(Object value) {
      resolved = value;
    }

    @Override
    public void reject(String code, Throwable throwable) {
      rejected = code;
    }
  }
}
