/*
 * Shows a pager of cards and, when there are no cards, one of two empty-state views chosen by
 * PreferencesCenter.getInstance().isPaid(). Subclasses call loadCardListView with the root view,
 * the card count, the text, image and listener for the empty state, and the data for the pager.
 * loadCardListView looks up the views and calls the subclass's setCardPageAdpter, then toggles
 * visibility.
 */
package com.belvira.esynchrony.fragment.match_date;

import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.ui.NoScrollViewPager;
import com.belvira.esynchrony.ui_business.card.UINoDataView;

/**
 * T is the type of the data that loadCardListView passes unchanged to setCardPageAdpter.
 */
public abstract class BaseCardListFragment<T> extends BaseNodeFragment {

    protected UINoDataView m_nodataview;
    protected NoScrollViewPager m_pager;
    private CardView unpaidNodataView;
    protected LinearLayout viewPagerContainer;

    private TextView unpaidTitle;
    private TextView unpaidContent;
    private ImageView unpaidImg;

    /**
     * The adapter is set before the count check, so the pager is filled even when count is zero.
     * When count is non-zero, both empty views are hidden, including an upgrade card left visible
     * by an earlier call.
     */
    protected void loadCardListView(View view, int count, @StringRes int title, @StringRes int content, int imgId, T data, View.OnClickListener clickListener) {

        // Views are looked up again on every call, so the fields always refer to the view most
        // recently passed. m_pager is assigned before setCardPageAdpter runs, so a subclass can
        // use it there.
        m_nodataview = (UINoDataView) view.findViewById(R.id.basecardlist_nodataview);
        m_pager = (NoScrollViewPager) view.findViewById(R.id.basecardlist_pager);
        viewPagerContainer = (LinearLayout) view.findViewById(R.id.viewPager_layout);
        unpaidNodataView = (CardView) view.findViewById(R.id.nodataview_unpaid);
        setCardPageAdpter(data);

        // no cards: paid users get the plain empty view, others the upgrade prompt
        if (count == 0) {
            if (PreferencesCenter.getInstance().isPaid()) {
                m_nodataview.setData(title, content);
                m_nodataview.setVisibility(View.VISIBLE);
                m_nodataview.setClickListener(clickListener);
                unpaidNodataView.setVisibility(View.GONE);
            } else {
                // These views are looked up only in this branch, so unpaidTitle, unpaidContent and
                // unpaidImg stay null until the upgrade card has been shown once.
                unpaidTitle = (TextView) view.findViewById(R.id.unpaid_title);
                unpaidContent = (TextView) view.findViewById(R.id.unpaid_content);
                unpaidImg = (ImageView) view.findViewById(R.id.unpaid_img);
                Button btn = (Button) view.findViewById(R.id.upgrade_btn);
                // The same clickListener goes to the upgrade button here and to the plain empty
                // view in the paid branch.
                btn.setOnClickListener(clickListener);
                unpaidTitle.setText(title);
                unpaidContent.setText(content);
                // imgId is used only here; the paid branch ignores it.
                unpaidImg.setImageResource(imgId);
                unpaidNodataView.setVisibility(View.VISIBLE);
                m_nodataview.setVisibility(View.GONE);
            }

        } else {
            m_nodataview.setVisibility(View.GONE);
            unpaidNodataView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the data from each loadCardListView call, including calls whose count is zero.
     */
    protected abstract void setCardPageAdpter(T data);

}
