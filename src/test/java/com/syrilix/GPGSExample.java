/*
 * Runs on Robolectric with a resumed activity set as the context's current one. Each call string
 * is turned into a reflective invocation, and after each call the main looper is idled and any new
 * toast or started activity is printed.
 */
package com.syrilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does React Native's part where it can't run: makes the calls of the system property "calls"
 * (";"-separated, each "method arg arg") on the module that GPGSPackage gives, as JavaScript would,
 * and prints what each one does.
 */
@RunWith(RobolectricTestRunner.class)
public class GPGSExample {

  @Test
  public void run() throws Exception {
    // Sends Android log output to stdout, so messages the module logs appear among the printed
    // results.
    ShadowLog.stream = System.out;
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ReactApplicationContext reactContext = new ReactApplicationContext(activity.getApplication());
    // Without this, getCurrentActivity on the context returns null and the module has no activity
    // to work with.
    reactContext.onHostResume(activity);
    NativeModule module = null;
    // Picks the module by the name JavaScript would use; if no name matches, module stays null and
    // the first call fails.
    for (NativeModule candidate : new GPGSPackage().createNativeModules(reactContext)) {
      if (candidate.getName().equals("GPGSModule")) {
        module = candidate;
      }
    }

    // With no property the default "" splits into one empty string, which the check below skips,
    // so nothing runs; "loginUser; submitScore top 120" gives two calls.
    for (String call : System.getProperty("calls", "").split(";")) {
      call = call.trim();
      if (call.isEmpty()) {
        continue;
      }
      System.out.println("call: " + call);
      String[] words = call.split("\\s+");
      Method method = reactMethod(module, words[0]);
      Class<?>[] types = method.getParameterTypes();
      Object[] arguments = new Object[types.length];
      int next = 1;
      // A Promise parameter gets a printing promise and uses up no word; any other parameter takes
      // the next word as a String. For "submitScore top 120" the arguments are ("top", "120"); a
      // missing word leaves null (showLeaderboard alone passes null); extra words are ignored.
      for (int i = 0; i < types.length; i++) {
        if (types[i] == Promise.class) {
          arguments[i] = new PrintingPromise();
        } else if (next < words.length) {
          arguments[i] = words[next++];
        }
      }
      // Counts toasts first, so only a toast shown by this call is printed.
      int toasts = ShadowToast.shownToastCount();
      method.invoke(module, arguments);
      shadowOf(Looper.getMainLooper()).idle();
      if (ShadowToast.shownToastCount() > toasts) {
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
      }
      IntentForResult started;
      // Drains every activity started for result, so each is printed once and not again after a
      // later call.
      while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
        System.out.println("started: " + started.requestCode + " " + started.intent.toUri(0));
      }
    }
  }

  /**
   * Matches by name only among public methods, inherited ones included, and returns the first hit,
   * so overloads aren't told apart.
   */
  private static Method reactMethod(NativeModule module, String name) {
    for (Method method : module.getClass().getMethods()) {
      if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
        return method;
      }
    }
    throw new IllegalArgumentException("No @ReactMethod named " + name);
  }

  private static class PrintingPromise implements Promise {
    @Override
    public void resolve(Object value) {
      System.out.println("resolved: " + value);
    }

    @Override
    public void reject(String code, Throwable throwable) {
      System.out.println("rejected: " + code);
    }
  }
}
