// Stand-in for Google Play Games Services' AchievementsClient: records the signed-in player's
// unlocked achievements, and gives an intent that carries what the achievements screen shows.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AchievementsClient {
  private final SharedPreferences state;

  AchievementsClient(SharedPreferences state) {
    this.state = state;
  }

  public void unlock(String achievementId) {
    Player player = PlayGames.signedInPlayer(state);
    if (player != null) {
      state.edit().putBoolean(unlockedOf(player) + achievementId, true).apply();
    }
  }

  public Task<Intent> getAchievementsIntent() {
    Player player = PlayGames.signedInPlayer(state);
    if (player == null) {
      return PlayGames.notSignedIn();
    }
    return Tasks.forResult(
        new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
            .putExtra("unlockedIds", PlayGames.idsUnder(state, unlockedOf(player))));
  }

  private static String unlockedOf(Player player) {
    return "achievement/" + player.getPlayerId() + "/";
  }
}
