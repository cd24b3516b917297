/*
 * Stand-in for a UXCam SDK internal: the type of the gesture listener that com/uxcam/a/c.java
 * feeds touches to. It records nothing.
 */
package com.uxcam.i;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

public class g extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
