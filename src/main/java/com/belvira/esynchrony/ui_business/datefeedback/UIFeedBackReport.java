/*
 * Layout container whose whole content comes from inflating the feedback-report layout into
 * itself. Both constructors end in the two-argument one, so inflation happens once per instance.
 */
package com.belvira.esynchrony.ui_business.datefeedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;

public class UIFeedBackReport  extends LinearLayout {
    public UIFeedBackReport(Context context) {
        this(context, null);
    }

    public UIFeedBackReport(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uifeedbackreport, this);
    }
}
