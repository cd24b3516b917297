/*
 * Wraps a UIUserPhoto in a CardView inflated from a layout. On every measure pass it sets the
 * card's corner radius to half the measured height and sizes the photo as a square of the measured
 * width, so a square view shows a circular photo. Photo data is handed straight to the inner
 * UIUserPhoto.
 */
package com.belvira.esynchrony.ui_business.userphoto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;

public class UICircularUserPhoto extends LinearLayout {

    UIUserPhoto m_photo;
    CardView m_cardview;

    public UICircularUserPhoto(Context context) {
        this(context, null);
    }

    public UICircularUserPhoto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layoutInflater.inflate(R.layout.uicircularuserphoto, this);

        m_photo = (UIUserPhoto)findViewById(R.id.uiuserphoto_photo);
        m_cardview = (CardView)findViewById(R.id.uiuserphoto_cardview);
    }

    public void setUserphotoinfo(String slug, String gender) {
        m_photo.setUserphotoinfo(slug,gender);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The radius is half the height spec size, whatever the spec mode; a 120 px height gives a
        // 60 px radius.
        m_cardview.setRadius((int)(height * 0.5));
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // FrameLayout params mean the photo's parent in the inflated layout is a FrameLayout. The
        // width is used for both sides, so the photo stays square even if the height differs.
        FrameLayout.LayoutParams layoutParams =new FrameLayout.LayoutParams(width,width);
        m_photo.setLayoutParams(layoutParams);
    }
}
