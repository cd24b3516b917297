/*
 * Stand-in for a UXCam SDK internal called by com/uxcam/a/a.java and com/uxcam/a/c.java (the
 * session controller). The stand-in records nothing and runs no recording service.
 */
package com.uxcam;

import android.app.Activity;
import android.content.Context;

import com.uxcam.j.n;

public class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    public static void a(boolean inBackground) {
    }

    public static void b() {
    }

    public static void b(Activity activity) {
    }

    public static void c() {
    }

    public static void c(Context context) {
    }

    public void c(boolean isCreate) {
    }

    /** The screen recording service; none runs in the stand-in. */
    public n o() {
        return null;
    }
}
