/*
 * Stand-in for a UXCam SDK internal called by the files under com/uxcam/: the app context (taken
 * from the last started activity) and time helpers.
 */
package com.uxcam.j;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;

public class m {
    private static Context context;

    public static void a(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static Context a() {
        return context;
    }

    /** Seconds from start to end. */
    public static float b(Calendar start, Calendar end) {
        return (end.getTimeInMillis() - start.getTimeInMillis()) / 1000f;
    }

    public static void f() {
    }
}
