/*
 * A LinearLayout kept square by measuring with its width spec in place of the height spec.
 */
package com.prireza.commonlib.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout{

    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Passing the width spec twice ignores the parent's height limit, so an exact 300px width
        // spec measures as 300x300.
        super.onMeasure(widthMeasureSpec,widthMeasureSpec);
    }
}
