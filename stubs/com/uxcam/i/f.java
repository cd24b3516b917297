/*
 * Stand-in for a UXCam SDK internal: the type of the session holder that com/uxcam/a/c.java reads
 * the session's time from.
 */
package com.uxcam.i;

import com.uxcam.c.e;

public class f {
    private final e session = new e();

    public e a() {
        return session;
    }
}
