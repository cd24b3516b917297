/*
 * Stand-in for a UXCam SDK internal: the screen recording's writer, which com/uxcam/b/a.java closes.
 */
package com.uxcam.video.screen;

import java.io.IOException;

public class a {
    public void a() throws IOException {
    }
}
