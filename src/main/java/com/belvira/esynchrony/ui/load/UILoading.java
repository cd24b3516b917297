/*
 * Loading indicator that inflates its layout and starts the frame animation on the progress image
 * as soon as it is built with attributes, as when it is declared in XML.
 */
package com.belvira.esynchrony.ui.load;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;

public class UILoading extends LinearLayout {


    /**
     * Only the attribute constructor inflates the layout and starts the animation.
     */
    public UILoading(Context context) {
        super(context);
    }

    public UILoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uiloading, this);
        // The cast requires the image's drawable to be an AnimationDrawable, or a
        // ClassCastException is thrown here.
        AnimationDrawable animationDrawable = (AnimationDrawable) (((ImageView) findViewById(R.id.uiloading_img_progress)).getDrawable());
        animationDrawable.start();
    }

}
