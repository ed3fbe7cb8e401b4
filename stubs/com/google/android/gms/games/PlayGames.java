// Stand-in for Google Play Games Services' PlayGames, a sign-in and game service that no registry
// here serves. Its state lives in the activity's SharedPreferences, so a sign-in lasts as it would
// on a device.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.TreeSet;

public final class PlayGames {
  static final String PLAYER_KEY = "player";

  private PlayGames() {}

  public static GamesSignInClient getGamesSignInClient(Activity activity) {
    return new GamesSignInClient(state(activity));
  }

  public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
    return new LeaderboardsClient(state(activity));
  }

  public static AchievementsClient getAchievementsClient(Activity activity) {
    return new AchievementsClient(state(activity));
  }

  public static PlayersClient getPlayersClient(Activity activity) {
    return new PlayersClient(state(activity));
  }

  private static SharedPreferences state(Activity activity) {
    return activity.getSharedPreferences("playgames", Context.MODE_PRIVATE);
  }

  /** The signed-in player, or null when nobody is signed in. */
  static Player signedInPlayer(SharedPreferences state) {
    String displayName = state.getString(PLAYER_KEY, null);
    return displayName == null ? null : new Player(displayName);
  }

  static <T> Task<T> notSignedIn() {
    return Tasks.forException(new IllegalStateException("No player is signed in"));
  }

  /** The ids stored under the prefix, sorted and joined by commas. */
  static String idsUnder(SharedPreferences state, String prefix) {
    TreeSet<String> ids = new TreeSet<>();
    for (String key : state.getAll().keySet()) {
      if (key.startsWith(prefix)) {
        ids.add(key.substring(prefix.length()));
      }
    }
    return String.join(",", ids);
  }
}
