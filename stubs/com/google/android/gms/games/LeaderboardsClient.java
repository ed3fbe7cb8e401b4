// Stand-in for Google Play Games Services' LeaderboardsClient: keeps the signed-in player's best
// score per leaderboard, and gives intents that carry what the leaderboard screens show.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LeaderboardsClient {
  private final SharedPreferences state;

  LeaderboardsClient(SharedPreferences state) {
    this.state = state;
  }

  public void submitScore(String leaderboardId, long score) {
    Player player = PlayGames.signedInPlayer(state);
    if (player == null) {
      return;
    }
    String key = scoresOf(player) + leaderboardId;
    // Always keeps the larger score, whereas a Play Games leaderboard can be set so that smaller
    // scores rank better.
    if (!state.contains(key) || state.getLong(key, 0) < score) {
      state.edit().putLong(key, score).apply();
    }
  }

  public Task<Intent> getAllLeaderboardsIntent() {
    Player player = PlayGames.signedInPlayer(state);
    if (player == null) {
      return PlayGames.notSignedIn();
    }
    return Tasks.forResult(
        new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS")
            .putExtra("leaderboardIds", PlayGames.idsUnder(state, scoresOf(player))));
  }

  public Task<Intent> getLeaderboardIntent(String leaderboardId) {
    Player player = PlayGames.signedInPlayer(state);
    if (player == null) {
      return PlayGames.notSignedIn();
    }
    Intent intent =
        new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
            .putExtra("leaderboardId", leaderboardId);
    String key = scoresOf(player) + leaderboardId;
    if (state.contains(key)) {
      intent.putExtra("score", state.getLong(key, 0));
    }
    return Tasks.forResult(intent);
  }

  private static String scoresOf(Player player) {
    return "score/" + player.getPlayerId() + "/";
  }
}
