/*
 * An ImageView whose height is forced to its measured width, so it always lays out as a square
 * sized by its width.
 */
package com.prireza.commonlib.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的ImageView。
 */
public class SquareImageView extends ImageView
{
    public SquareImageView(Context context)
    {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // The view is measured normally first, then the width is used for both sides: a 200px-wide
        // result becomes 200x200 whatever the height spec allowed.
        int size=this.getMeasuredWidth();
        this.setMeasuredDimension(size,size);
    }
}
