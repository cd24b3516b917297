/*
 * Pager adapter that turns each CoordinationMatcherInfo in the inherited list into a freshly built
 * upcoming-match card. Every card gets its position, the total count and the same click listener.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;

import java.util.List;

public class UpcomingCardPageAdapter extends BaseCardPagerAdapter<CoordinationMatcherInfo> {

    UIDateBaseMactherCard.OnCardClickListener m_onCardClickListener  = null;

    public UpcomingCardPageAdapter(List<CoordinationMatcherInfo> itemlist, Context context, UIDateBaseMactherCard.OnCardClickListener onCardClickListener){
        super(itemlist,  context);
        m_onCardClickListener =onCardClickListener;
    }

    @Override
    public View buildItemView(ViewGroup container, int position) {
        CoordinationMatcherInfo info = m_list.get(position);
        // A new card is built and bound on every call; no view is reused.
        UIUpcomingMatcherCard ui = new UIUpcomingMatcherCard(m_context);
        ui.bangDingData( info,  position,  getCount(), m_onCardClickListener);
        return ui;

    }

}
