/*
 * Shows an image inside a card view from the ui_circular_image layout. The card's corner radius is
 * set to half the measured height, which rounds a square card into a circle. The image view is
 * sized as a square matching the measured width.
 */
package com.belvira.esynchrony.ui;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;

public class UICircularImage extends LinearLayout {
    ImageView imageView;
    CardView m_cardview;

    public UICircularImage(Context context) {
        // This delegates so that inflation and view lookup also happen when the view is created in
        // code.
        this(context, null);
    }


    public UICircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater m_inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_inflater.inflate(R.layout.ui_circular_image, this);

        imageView = findViewById(R.id.image);
        // FIT_XY stretches the image to fill its bounds and ignores the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        m_cardview = findViewById(R.id.cardview);
    }


    public void setImageResource(int resID) {
        imageView.setImageResource(resID);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // The radius is half the height, truncated. For example, a height of 120 gives 60, and 121
        // also gives 60.
        m_cardview.setRadius((int) (0.5 * height));

        // Make the image a square sized to the measured width
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        imageView.setLayoutParams(params);
    }
}
