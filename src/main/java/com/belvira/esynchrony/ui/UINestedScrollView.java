/*
 * A NestedScrollView that refuses touch scrolling. noScroll is private and is never assigned after
 * it is initialized, so both touch handlers always return false.
 */
package com.belvira.esynchrony.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UINestedScrollView extends NestedScrollView {
    // While true, touch scrolling is disabled
    private boolean noScroll = true;

    public UINestedScrollView(Context context) {
        super(context);
    }

    public UINestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here doesn't consume the touch, so the view never scrolls by dragging.
        if (this.noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views receive every touch event.
        if (this.noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
