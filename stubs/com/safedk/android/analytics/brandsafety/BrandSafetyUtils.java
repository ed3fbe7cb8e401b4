// Stand-in for SafeDK's BrandSafetyUtils (an ad-safety SDK that no registry here serves): reports a
// click that starts an intent to SafeDK's log.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import com.safedk.android.utils.Logger;

public final class BrandSafetyUtils {
  private BrandSafetyUtils() {}

  public static void detectAdClick(Intent intent, String sdkPackageName) {
    Logger.d("Ad click by " + sdkPackageName + ": " + intent.toUri(0));
  }
}
