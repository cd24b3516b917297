/*
 * Turns each coordination matcher entry into a UICoordinationMatcherCard page. Each card gets its
 * entry, its position, the page total and the shared click listener, so it can show an index such
 * as "2/3" and report taps back.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;

import java.util.List;

public class CoordinationCardPageAdapter extends BaseCardPagerAdapter<CoordinationMatcherInfo> {
    UIDateBaseMactherCard.OnCardClickListener m_onCardClickListener = null;

    public CoordinationCardPageAdapter(List<CoordinationMatcherInfo> _list, Context context, UIDateBaseMactherCard.OnCardClickListener _onCardClickListener) {
        super(_list, context);
        m_onCardClickListener = _onCardClickListener;
    }

    @Override
    public View buildItemView(ViewGroup container, int position) {

        final CoordinationMatcherInfo data = m_list.get(position);
        // A fresh card is built for every instantiation, so no view state carries over between
        // entries.
        View item = new UICoordinationMatcherCard(m_context);
        ((UICoordinationMatcherCard) item).bangDingData(data, position, getCount(), m_onCardClickListener);

        return item;
    }
}
