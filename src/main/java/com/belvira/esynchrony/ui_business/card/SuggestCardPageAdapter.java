/*
 * Pages suggested matchers followed by a single trailing ad card. getCount reserves one extra slot
 * when the list is non-empty. buildItemView fills the earlier slots with UISuggestedMatcherCard
 * and the last slot with UIAdCard. The ad card's mode depends on whether totalMatch exceeds the
 * number of suggestions loaded.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvira.esynchrony.models.match_date.SuggestedMatcherInfo;

import java.util.List;

public class SuggestCardPageAdapter extends BaseCardPagerAdapter<SuggestedMatcherInfo> {
    UISuggestedMatcherCard.OnSuggestedCardClickListener m_onCardClickListener = null;
    UIAdCard.OnCardClickListener adCardClickListener;
    int totalMatch = 0;
    Context context;

    public SuggestCardPageAdapter(int totalMatch, List<SuggestedMatcherInfo> _list, Context context, UISuggestedMatcherCard.OnSuggestedCardClickListener _onCardClickListener, UIAdCard.OnCardClickListener adCardClickListener) {
        super(_list, context);
        this.context = context;
        this.totalMatch = totalMatch;
        m_onCardClickListener = _onCardClickListener;
        this.adCardClickListener = adCardClickListener;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, so the ad card never appears alone; 4 suggestions give 5
        // pages.
        return m_list.size() != 0 ? m_list.size() + 1 : 0;
    }

    @Override
    public View buildItemView(ViewGroup container, int position) {
        LinearLayout item;

        // Every slot but the last is a matcher. The total passed is getCount()-1, so with 4
        // matchers the cards read 1/4 to 4/4 and the ad card is not counted.
        if (position < getCount() - 1) {
            final SuggestedMatcherInfo data = m_list.get(position);
            item = new UISuggestedMatcherCard(m_context);
            ((UISuggestedMatcherCard) item).bangDingData(data, position, getCount()-1, m_onCardClickListener);
        }else {
            // With totalMatch 10 and 4 suggestions loaded this passes false, which shows the
            // view-next section; when totalMatch is at most the list size it passes true.
            if(totalMatch>m_list.size()){
                item = new UIAdCard(m_context, adCardClickListener, false );
            }else {
                item = new UIAdCard(m_context, adCardClickListener, true );
            }
        }
        return item;
    }
}
