/*
 * Stand-in for a UXCam SDK internal called by com/uxcam/a/c.java: a session's recorded time in
 * seconds.
 */
package com.uxcam.c;

public class e {
    private float seconds;

    public float b() {
        return seconds;
    }

    public void b(float seconds) {
        this.seconds = seconds;
    }
}
