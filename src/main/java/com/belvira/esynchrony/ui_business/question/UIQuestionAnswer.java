/*
 * Holds a compound view for one question and its answer choices. The constructor inflates a fixed
 * layout into itself, then looks up a message text, a radio group and four radio buttons, and
 * exposes them as public fields for callers to fill and read.
 */
package com.belvira.esynchrony.ui_business.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UIQuestionAnswer extends LinearLayout {
    public TextView mMessagesText;

    public RadioGroup radiogroup;

    public RadioButton q1;
    public RadioButton q2;
    public RadioButton q3;
    public RadioButton q4;

    public UIQuestionAnswer(Context context) {
        super(context);
        // Inflation has to come before the lookups below, because findViewById searches only this
        // view's children.
        initLayout(context, R.layout.uianswerquestion_item);

        this.mMessagesText = (TextView)findViewById(R.id.uianswerquestionitem_txt_message);
        radiogroup = (RadioGroup)findViewById(R.id.uianswerquestionitem_radiogroup);

        q1 = (RadioButton)findViewById(R.id.uianswerquestionitem_q1);
        q2 = (RadioButton)findViewById(R.id.uianswerquestionitem_q2);
        q3 = (RadioButton)findViewById(R.id.uianswerquestionitem_q3);
        q4 = (RadioButton)findViewById(R.id.uianswerquestionitem_q4);
    }
    public void initLayout(Context context,  int layoutID){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutID, this, true);
    }
}
