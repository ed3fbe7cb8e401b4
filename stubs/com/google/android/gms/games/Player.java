// Stand-in for Google Play Games Services' Player: the signed-in player, whose id is derived from
// the display name.
package com.google.android.gms.games;

public final class Player {
  private final String displayName;

  Player(String displayName) {
    this.displayName = displayName;
  }

  public String getPlayerId() {
    return "g" + Integer.toUnsignedString(displayName.hashCode());
  }

  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String toString() {
    return "Player{playerId=" + getPlayerId() + ", displayName=" + displayName + "}";
  }
}
