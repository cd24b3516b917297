/*
 * Stand-in for a UXCam SDK internal called by com/uxcam/a/c.java: the current session's gesture
 * listener and session data. The stand-in records no session, so it has neither.
 */
package com.uxcam.i;

public class a {
    private static final a instance = new a();

    public static a a() {
        return instance;
    }

    public g e() {
        return null;
    }

    public f f() {
        return null;
    }
}
