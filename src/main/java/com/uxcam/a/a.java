/*
 * A single activity-lifecycle listener that decides when the app has gone to the background. Each
 * pause arms a delayed check on a Handler, and a resume within the delay cancels it. If no resume
 * comes, the check clears the foreground flag and calls b_2.c(). Start and stop events are also
 * passed on to other code.
 */
package com.uxcam.a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.uxcam.b_2;
import com.uxcam.j.l;
import com.uxcam.j.m;

@TargetApi(14)
public class a implements Application.ActivityLifecycleCallbacks {
  public static final String a_3="com.uxcam.a.a";
  /**
   * The one shared instance. It is created and registered on the first call to a(Application).
   */
  private static a b = null;
  private Handler e = new Handler();
  private Runnable f;
  /**
   * c becomes true once an activity has resumed. d_2 is true from a pause until the next resume.
   */
  private boolean c = false;
  private boolean d_2 = true;
  /**
   * Later calls return the existing instance and ignore their argument, so callbacks are
   * registered only once.
   */
  public static a a(Application application) {
    if (b == null) {
      b = new a();
      application.registerActivityLifecycleCallbacks(b);
    }
    return b;
  }
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
  }
  @Override
  public void onActivityPaused(Activity activity) {
    b_2.b();
    d_2 = true;
    // Cancelling the earlier check keeps at most one background check pending.
    if (f != null) {
        e.removeCallbacks(f);
      }
    // reports going to background if no activity was resumed within the delay
    e.postDelayed(f = new Runnable() {
      @Override
      public void run() {
        // Both flags are needed. d_2 false means a resume came in the meantime, and c false means
        // the background was already reported, so it is reported once per foreground period.
        if (c && d_2) {
          c = false;
          l.a(a_3, "went background");
          b_2.c();
        }
      }
    }, com.uxcam.c.d.a);
  }
  @Override
  public void onActivityResumed(Activity activity) {
    d_2 = false;
    c = true;
    // Cancels any pending background check, so switching between activities within the delay is
    // not reported.
    if (f != null) {
      e.removeCallbacks(f);
    }
  }
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }
  @Override
  public void onActivityDestroyed(Activity activity) {
  }
  @Override
  public void onActivityStarted(Activity activity) {
    m.a(activity);
    b_2.a(false);
  }
  @Override
  public void onActivityStopped(Activity activity) {
    // Drops this activity from the static collection i in com.uxcam.video.screen.d.
    com.uxcam.video.screen.d.i.remove(activity);
  }
}
