// Stand-in for SafeDK's Logger (an ad-safety SDK that no registry here serves): writes to the
// Android log under the SafeDK tag.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
  private Logger() {}

  public static void d(String message) {
    Log.d("SafeDK", message);
  }
}
