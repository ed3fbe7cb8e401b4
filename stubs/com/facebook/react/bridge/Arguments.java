// Stand-in for React Native's Arguments: its maps are native ones there, a Java map here.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new WritableMap() {
      private final Map<String, String> entries = new LinkedHashMap<>();

      @Override
      public void putString(String key, String value) {
        entries.put(key, value);
      }

      @Override
      public String toString() {
        return entries.toString();
      }
    };
  }
}
