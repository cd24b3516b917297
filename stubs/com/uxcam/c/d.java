/*
 * Stand-in for a UXCam SDK internal called by com/uxcam/a/a.java and com/uxcam/a/c.java: the delay
 * in milliseconds after which the app counts as gone to the background.
 */
package com.uxcam.c;

public class d {
    public static long a = 1000;
}
