/*
 * Stand-in for a UXCam SDK internal called by the files under com/uxcam/: its log.
 */
package com.uxcam.j;

import android.util.Log;

public class l {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void a(String tag, Throwable throwable) {
        Log.d(tag, "", throwable);
    }
}
