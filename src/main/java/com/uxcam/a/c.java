/*
 * A per-activity helper called on start, stop and touch. On start it walks the view tree, adds
 * password fields to a shared list of weak references, and counts the activity in a static
 * counter. On stop it updates the session model and decrements the counter. When the counter
 * reaches zero, it calls the recording service's b() and starts a thread that waits the same delay
 * as the lifecycle listener; if no activity has started by then, it runs the shutdown in g().
 * Touch events go to gesture and scale detectors that are created lazily.
 */
package com.uxcam.a;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uxcam.UXCam;
import com.uxcam.a_2;
import com.uxcam.b_2;
import com.uxcam.c.e;
import com.uxcam.j.l;
import com.uxcam.j.m;
import com.uxcam.j.n;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Per-activity tracking; the count of started activities is static, shared by all instances.
 */
public class c {
  private static final String TAG = "c";
  private Activity activity;
  private static int startedActivities;
  private GestureDetector gestureDetector;
  private ScaleGestureDetector scaleGestureDetector;
  public c(Activity activity) {
    this.activity = activity;
  }
  /**
   * The walk is recursive and depth-first. The input type is masked to class and variation so that
   * flags do not hide a match: text, password and no-suggestions masks to text plus password,
   * which matches the second test.
   */
  private void a(ViewGroup viewGroup) {
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View view = viewGroup.getChildAt(i);
      if (view instanceof ViewGroup) {
        a((ViewGroup) view);
      } else if (view != null && view instanceof TextView) {
        final int inputtype = ((TextView) view).getInputType()
            & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        // text and numeric password fields
        if (inputtype == InputType.TYPE_TEXT_VARIATION_PASSWORD
            || inputtype == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
            || inputtype == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
          // Weak references do not keep the views alive after their activity goes away.
          com.uxcam.video.screen.d.h.add(new WeakReference<>(view));
        }
      }
    }
  }
  /**
   * Stops the recording service if there is one, then runs the same shutdown that the delayed
   * checker uses.
   */
  public static void b() {
      n screenRecordingService = b_2.a().o();
      if (screenRecordingService != null) {
        screenRecordingService.b();
      }
      g();
  }
  private static void g() {
    // Any exception is caught and passed to l.a, so this shutdown never throws to its caller.
    try {
      b_2.a();
      b_2.c(m.a());
      l.a(TAG, "Stopping all uxcam services");
    } catch (Exception e) {
      l.a(TAG, e);
    }
  }

  public final void a() {
    // The activity reference is cleared first, so this helper stops holding the activity even if
    // the session update is skipped.
    activity = null;
    if (com.uxcam.i.a.a().e() != null) {
    	e sessionModel = com.uxcam.i.a.a().f().a();
      a_2.a();
      sessionModel.b(m.b(a_2.b(), Calendar.getInstance()) - sessionModel.b());
    }
  }
  public final void a(MotionEvent motionEvent) {
    // A detector is created only once the listener from com.uxcam.i.a is available. Until then,
    // touch events are not fed to either detector.
    if (gestureDetector == null) {
      if (com.uxcam.i.a.a().e() != null) {
        GestureDetector gestureDetector = new GestureDetector(m.a(), com.uxcam.i.a.a().e());
        gestureDetector.setOnDoubleTapListener(com.uxcam.i.a.a().e());
        this.gestureDetector = gestureDetector;
        this.gestureDetector.onTouchEvent(motionEvent);
      }
    } else {
      gestureDetector.onTouchEvent(motionEvent);
    }
    if (scaleGestureDetector != null) {
      // Exceptions from the scale detector are caught so that touch dispatch carries on.
      try {
        scaleGestureDetector.onTouchEvent(motionEvent);
      } catch (Exception exception) {
        l.a("UXCamActivityData -> dispatchTouchEvent", exception);
      }
    } else if (com.uxcam.i.a.a().e() != null) {
      scaleGestureDetector =
          new ScaleGestureDetector(m.a(), com.uxcam.i.a.a().e());
      scaleGestureDetector.onTouchEvent(motionEvent);
    }
  }
  public final void a(boolean isCreate) {
    m.f();
    try {
      if (activity != null) {
        b_2.a().c(isCreate);
        a((ViewGroup) activity
            .findViewById(android.R.id.content).getRootView());
        b_2.a();
        b_2.b(activity);
      }
    } catch (Exception exception) {
    }
    // The counter increases even if the block above threw or the activity was null, which keeps it
    // matched with the decrement in c().
    ++startedActivities;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("ctest onstart called for activity ");
    stringBuilder.append(getClass().getName());
  }
  public final void c() {
    a();
    // A count of 0 here means no matching start was counted, and that case is handled by stopping
    // the application and uploading data.
    if (startedActivities == 0) {
      Log.i("UXCam", "UXCam 2.5.10 : Error in integration, see integration docs for instruction.");
      l.a("UXCamActivityData -> onStopTaskForLollipop", "activity count is 0. Integration error");


      UXCam.stopApplicationAndUploadData();
    }
    --startedActivities;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("ctest onstop called for activity ");
    stringBuilder.append(getClass().getName());
    // The last started activity has stopped.
    if (startedActivities == 0) {
      n screenRecordingService =
          b_2.a().o();
          if (screenRecordingService != null) {
            screenRecordingService.b();
          }
          Runnable terminatedSessionChecker = new Runnable() {
            public void run() {
              try {
                // The sleep runs on a new thread rather than the caller's. The count is checked
                // again afterward because an activity started during the delay raises it above
                // zero and cancels the shutdown.
                Thread.sleep(com.uxcam.c.d.a);
                if (startedActivities == 0) {
                  l.a(TAG, "ACtivity count is 0");
                  g();
                }
              } catch (InterruptedException interruptedException) {
                l.a(TAG, interruptedException);
              }
            }
          };
          Thread thread = new Thread(terminatedSessionChecker);
          thread.start();
    }
  }
}
