/*
 * Inflates the ad card layout and shows exactly one of three sections. The view-next section
 * appears when it is not the last card; otherwise the looking-for section appears for paid users
 * and the upgrade section for unpaid ones. The picture depends on the stored gender. Three
 * controls forward taps to the listener's reviewBtnClick, viewNextClick and upgradeClick, each
 * guarded against a null listener.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.UICircularImage;

public class UIAdCard extends LinearLayout {

    private Button reviewMatchesBtn;
    private TextView nextMatchesTv;
    private TextView contentTv;
    private Button upgradeBtn;
    private boolean lastCard;
    private LinearLayout viewNextLayout, lookingForLayout, upgradeLayout;
    private UICircularImage imageView;

    public UIAdCard(Context _context, OnCardClickListener _cardClickListener, boolean isLastCard) {
        this(_context, null, _cardClickListener, isLastCard);
    }

    /**
     * The listener is final so the anonymous click handlers below can capture it.
     */
    public UIAdCard(Context _context, AttributeSet _attr, final OnCardClickListener cardClickListener, boolean isLastCard) {
        super(_context, _attr);
        this.lastCard = isLastCard;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uicard_ad, this);

        imageView = (UICircularImage) findViewById(R.id.uiadcard_img);
        // equals is called on the stored gender, so getGender must not return null; "M" selects
        // one drawable and any other value selects the other.
        if(PreferencesCenter.getInstance().getGender().equals("M")) {
            imageView.setImageResource(R.drawable.suggest_female);
        }else {
            imageView.setImageResource(R.drawable.suggest_male);
        }

        viewNextLayout = (LinearLayout) findViewById(R.id.view_next_layout);
        lookingForLayout = (LinearLayout) findViewById(R.id.looking_for_layout);
        upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_layout);
        // In each branch exactly one section is VISIBLE and the other two are GONE, and the paid
        // check applies only to a last card.
        if(isLastCard){
            viewNextLayout.setVisibility(GONE);
            if(PreferencesCenter.getInstance().isPaid()){
                lookingForLayout.setVisibility(VISIBLE);
                upgradeLayout.setVisibility(GONE);
            }else {
                lookingForLayout.setVisibility(GONE);
                upgradeLayout.setVisibility(VISIBLE);
            }
        }else {
            viewNextLayout.setVisibility(VISIBLE);
            lookingForLayout.setVisibility(GONE);
            upgradeLayout.setVisibility(GONE);
        }
        // Handlers are attached to all three controls whatever the mode; controls inside a GONE
        // section cannot be tapped.
        reviewMatchesBtn = (Button) findViewById(R.id.review_btn);
        reviewMatchesBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.reviewBtnClick();
                }
            }
        });

        contentTv = (TextView) findViewById(R.id.content);

        nextMatchesTv = (TextView) findViewById(R.id.next_match);
        nextMatchesTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.viewNextClick();
                }
            }
        });


        upgradeBtn = (Button) findViewById(R.id.upgrade_btn);
        upgradeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.upgradeClick();
                }
            }
        });
    }

    public interface OnCardClickListener {
        void upgradeClick();
        void reviewBtnClick();
        void viewNextClick();
    }
}
