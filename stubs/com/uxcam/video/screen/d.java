/*
 * Stand-in for a UXCam SDK internal called by the files under com/uxcam/: the screen recorder's
 * shared state (started activities, password fields to hide, whether it records, its writer).
 */
package com.uxcam.video.screen;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class d {
    public static List<Activity> i = new ArrayList<Activity>();
    public static List<WeakReference<View>> h = new ArrayList<WeakReference<View>>();
    public static boolean e;
    public static a d_2;
}
