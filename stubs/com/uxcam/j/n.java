/*
 * Stand-in for a UXCam SDK internal: the screen recording service that com/uxcam/a/c.java stops.
 * The stand-in records nothing.
 */
package com.uxcam.j;

public class n {
    public void b() {
    }
}
