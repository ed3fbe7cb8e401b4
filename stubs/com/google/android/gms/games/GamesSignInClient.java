// Stand-in for Google Play Games Services' GamesSignInClient: signs in the player named by the
// system property playgames.player; with none set, this device has no account to sign in.
package com.google.android.gms.games;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
  private final SharedPreferences state;

  GamesSignInClient(SharedPreferences state) {
    this.state = state;
  }

  public Task<AuthenticationResult> signIn() {
    String displayName = System.getProperty("playgames.player");
    if (displayName == null || displayName.isEmpty()) {
      return Tasks.forException(new IllegalStateException("No account on this device"));
    }
    state.edit().putString(PlayGames.PLAYER_KEY, displayName).apply();
    return Tasks.forResult(new AuthenticationResult(true));
  }

  public Task<AuthenticationResult> isAuthenticated() {
    return Tasks.forResult(new AuthenticationResult(PlayGames.signedInPlayer(state) != null));
  }
}
