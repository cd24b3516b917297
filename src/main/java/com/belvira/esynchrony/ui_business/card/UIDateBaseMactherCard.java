/*
 * Base for date-stage matcher cards. It follows the same binding flow as UIBaseMactherCard but
 * uses a circular photo, shows no career line and takes photo taps through the photo view's own
 * click listener. Subclasses inflate their layout before calling analysis_bangding_BaseCardUI. Its
 * OnCardClickListener is a separate type from the one in UIBaseMactherCard.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.BaseMatcherSummaryInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;

public abstract class UIDateBaseMactherCard<T> extends LinearLayout {
    protected String m_accNo = "";
    protected T m_data;

    TextView m_index;
    UICircularUserPhoto m_userphoto;
    TextView m_name2age;
    TextView m_submit;

    public UIDateBaseMactherCard(Context context) {
        this(context, null);
    }

    public UIDateBaseMactherCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The basematchercard ids must be inflated first, and data must be a BaseMatcherSummaryInfo
     * because of the cast. Index 2 with total 3 shows "3/3".
     */
    protected void analysis_bangding_BaseCardUI(final T data, int index, int total, final OnCardClickListener onCardClickListener) {
        this.m_data = data;
        this.m_accNo = ((BaseMatcherSummaryInfo) data).acc_no;

        m_index = (TextView) findViewById(R.id.basematchercard_index);
        m_index.setText((index+1) + "/" + total);

        m_userphoto = (UICircularUserPhoto) findViewById(R.id.basematchercard_userphoto);
        m_name2age = (TextView) findViewById(R.id.basematchercard_name2age);

        String gender = PreferencesCenter.getInstance().getMatchGender();
        final BaseMatcherSummaryInfo info = ((BaseMatcherSummaryInfo) m_data);
        // The photo uses the stored match gender, not a field of the data.
        m_userphoto.setUserphotoinfo(info.filename, gender);
        m_userphoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCardClickListener != null) {
                    // m_accNo and m_data are read when tapped, so the callbacks always report the
                    // most recently bound entry.
                    onCardClickListener.OnPhotoClick(m_accNo);
                }
            }
        });
        m_name2age.setText(info.nname + ", " + info.age);

        m_submit = (TextView) findViewById(R.id.basematchercard_txt_submit);
        m_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCardClickListener != null) {
                    onCardClickListener.OnActionClick(m_data);
                }
            }
        });
    }

    public interface OnCardClickListener<T> {
        void OnPhotoClick(String accNo);

        void OnActionClick(T data);
    }

}
