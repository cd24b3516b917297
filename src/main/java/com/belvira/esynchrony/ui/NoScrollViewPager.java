/*
 * A ViewPager that can ignore touch. Both touch paths are gated by one flag, and that flag starts
 * true, so a pager inflated from a layout is locked until setNoScroll(false) is called. While it
 * is locked, pages change only through code.
 */
package com.belvira.esynchrony.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class NoScrollViewPager extends ViewPager {
    // While true, the user cannot swipe between pages. The input wizards never change it.
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be flipped at any time. It takes effect on the next touch event, because both overrides
     * read the flag on every call.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false so the touch is not consumed and children and parents can still handle it.
        if (this.noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the page's own views.
        if (this.noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
