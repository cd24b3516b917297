/*
 * Base for suggested-matcher cards. A subclass inflates its layout first and then calls
 * analysis_bangding_BaseCardUI. That method looks up shared view ids, fills the index, distance
 * photo, name/age and career/nationality text, and routes photo and submit taps to an
 * OnCardClickListener. At runtime T must be a BaseMatcherSummaryInfo, because the method casts the
 * data to it.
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
import com.belvira.esynchrony.ui_business.userphoto.UIUserDistancePhoto;

public abstract class UIBaseMactherCard<T> extends LinearLayout {
    /**
     * Account number reported with photo taps; it stays empty until the card is bound.
     */
    protected String m_accNo = "";
    protected T m_data;

    TextView m_index;
    UIUserDistancePhoto m_userphoto;
    TextView m_name2age;
    TextView m_career2nationality;
    TextView m_submit;

    public UIBaseMactherCard(Context context) {
        this(context, null);
    }

    public UIBaseMactherCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout with the basematchercard ids must already be inflated, or findViewById returns
     * null and the first setText throws. The index is shown 1-based: index 0 with total 5 shows
     * "1/5".
     */
    protected void analysis_bangding_BaseCardUI(final T data, int index, int total, final OnCardClickListener onCardClickListener) {
        this.m_data = data;
        this.m_accNo = ((BaseMatcherSummaryInfo) data).acc_no;

        m_index = (TextView) findViewById(R.id.basematchercard_index);
        m_index.setText((index+1) + "/" + total);

        m_userphoto = (UIUserDistancePhoto) findViewById(R.id.basematchercard_userphoto);
        m_name2age = (TextView) findViewById(R.id.basematchercard_name2age);
        m_career2nationality = (TextView) findViewById(R.id.basematchercard_career2nationality);

        String gender = PreferencesCenter.getInstance().getMatchGender();
        final BaseMatcherSummaryInfo info = ((BaseMatcherSummaryInfo) m_data);
        // The photo gets the distance and file name from the data, plus the match-gender
        // preference rather than a value from the card.
        m_userphoto.setUserinfo(info.distance, info.filename, gender, new UIUserDistancePhoto.IPhotoClickListener() {
            @Override
            public void onClick() {
                if (onCardClickListener != null) {
                    // The handler reads m_accNo when tapped, so after the card is bound again it
                    // reports the newer account.
                    onCardClickListener.OnPhotoClick(m_accNo);
                }
            }
        });
        m_name2age.setText(info.nname + ", " + info.age);
        m_career2nationality.setText(info.career + ", " + info.nationality);

        m_submit = (TextView) findViewById(R.id.basematchercard_txt_submit);
        m_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCardClickListener != null) {
                    // The whole bound data object is handed back, not only its account number.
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
