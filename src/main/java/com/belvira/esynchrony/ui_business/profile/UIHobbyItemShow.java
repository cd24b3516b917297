/*
 * A hobby tag that shows a code item's name and, for items marked same, switches to the same-style
 * background and blue text.
 */
package com.belvira.esynchrony.ui_business.profile;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.InterestsInfo;

public class UIHobbyItemShow extends TextView {

    public UIHobbyItemShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIHobbyItemShow(Context context) {
        this(context, null);
    }

    public void dataBanding(InterestsInfo.CodeItem codeItem) {
        setText(codeItem.codeName);
        // Items not marked same keep the layout's default background and text color.
        if (codeItem.is_same) {
            setBackgroundResource(R.drawable.uihobbyitemshow_bg_same);

            int blue = ContextCompat.getColor(getContext(), R.color.dep_blue);
            setTextColor(blue);
        }
    }

}
