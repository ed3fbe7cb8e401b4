// Stand-in for Google Play Games Services' PlayersClient: gives the signed-in player.
package com.google.android.gms.games;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
  private final SharedPreferences state;

  PlayersClient(SharedPreferences state) {
    this.state = state;
  }

  public Task<Player> getCurrentPlayer() {
    Player player = PlayGames.signedInPlayer(state);
    return player == null ? PlayGames.notSignedIn() : Tasks.forResult(player);
  }
}
