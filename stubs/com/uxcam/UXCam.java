/*
 * Stand-in for the UXCam SDK (session recording, not served): nothing is recorded or uploaded.
 */
package com.uxcam;

public class UXCam {
    public static void startWithKey(String appKey) {
    }

    public static void stopApplicationAndUploadData() {
    }
}
