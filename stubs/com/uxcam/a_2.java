/*
 * Stand-in for a UXCam SDK internal called by com/uxcam/b/a.java and com/uxcam/a/c.java (session
 * time and crash records). The stand-in records nothing.
 */
package com.uxcam;

import android.content.Context;

import java.util.Calendar;

public class a_2 {
    private static final Calendar sessionStart = Calendar.getInstance();

    public static a_2 a() {
        return new a_2();
    }

    /** When the session started. */
    public static Calendar b() {
        return sessionStart;
    }

    public static void a(Context context, String stacktrace) {
    }
}
