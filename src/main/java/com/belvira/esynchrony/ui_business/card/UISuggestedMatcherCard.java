/*
 * Suggested-matcher card that adds a recommendation, a favorite toggle and a request-for-date
 * button to the base matcher card. bangDingData first runs the shared base binding with the same
 * listener, then fills the recommendation text, sets the favorite icon from data.isFavor and wires
 * the two extra buttons. OnSuggestedCardClickListener extends the base listener, so one object
 * receives every tap from the card.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.SuggestedMatcherInfo;

public class UISuggestedMatcherCard extends UIBaseMactherCard<SuggestedMatcherInfo> {

    TextView m_recommendationTitle;
    TextView m_recommendation;
    ImageView m_favorite;
    ImageView m_requestfordate;
    OnSuggestedCardClickListener m_listener;


    public UISuggestedMatcherCard(Context context) {
        this(context, null);
    }

    public UISuggestedMatcherCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uicard_suggestedmatcher, this);
    }

    public void bangDingData(final SuggestedMatcherInfo data, int index, int total, OnSuggestedCardClickListener listener) {
        // The listener is passed up as the base OnCardClickListener, which the subtype allows, so
        // photo and submit taps reach the same object.
        super.analysis_bangding_BaseCardUI(data, index, total, listener);

        // Kept in a field so the handlers read the current listener when tapped.
        this.m_listener = listener;

        m_recommendationTitle = (TextView) findViewById(R.id.suggestmatchcard_txt_recommendationTitle);
        m_recommendation = (TextView) findViewById(R.id.suggestmatchcard_txt_recommendation);
        m_recommendationTitle.setText(data.recommendationTitle);
        m_recommendation.setText(data.recommendation);


        m_favorite = (ImageView) findViewById(R.id.suggestmatchcard_img_favorite);
        // The icon reflects isFavor only at bind time; a tap does not change it here, so the card
        // must be bound again to show a new state.
        if (data.isFavor) {
            m_favorite.setImageResource(R.drawable.icon_favorite_select);
        } else {
            m_favorite.setImageResource(R.drawable.icon_favorite_normal);
        }
        m_favorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    // data is captured when bound, so a tap reports the favorite state shown then;
                    // a receiver would likely toggle from that value.
                    m_listener.onFavoriteClick(m_accNo, data.isFavor);
                }
            }
        });

        m_requestfordate = (ImageView) findViewById(R.id.suggestmatchcard_img_requestfordate);
        m_requestfordate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    m_listener.onRequestForDate(m_accNo);
                }
            }
        });
    }

    /**
     * Extends the base listener with the two actions only this card offers, both keyed by account
     * number.
     */
    public interface OnSuggestedCardClickListener extends OnCardClickListener<SuggestedMatcherInfo> {
        void onFavoriteClick(String accNo, boolean isFavor);

        void onRequestForDate(String accNo);
    }
}
