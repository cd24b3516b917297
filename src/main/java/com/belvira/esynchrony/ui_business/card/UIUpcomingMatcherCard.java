/*
 * Renders one upcoming coordinated match as a card. The layout is inflated in the constructor, so
 * bangDingData must be called afterwards and relies on the inflated view ids. The base card fills
 * its shared parts from the item. Then a detail group shows four rows (status, date, time, venue),
 * and the action button gets its label.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.prireza.commonlib.utils.DateHelper;

public class UIUpcomingMatcherCard  extends UIDateBaseMactherCard<CoordinationMatcherInfo>{

    UIDateDetailGroup m_group;

    public UIUpcomingMatcherCard(Context context) {
        this(context, null);
    }

    public UIUpcomingMatcherCard(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uicarddateupcoming, this);

    }

    public void bangDingData(CoordinationMatcherInfo item, int position, int count, UIDateBaseMactherCard.OnCardClickListener l) {
        super.analysis_bangding_BaseCardUI(item, position, count, l);

        m_group =(UIDateDetailGroup) findViewById(R.id.uicardcoordinationmatcher_datedetail);
        // The status row always shows the same fixed string, not a value from the item. The date
        // and time rows both come from item.dateDT. The venue row dereferences
        // item.dateScheduleInfo, so a null schedule throws NullPointerException.
        UIDateDetailGroup.DateDetailItem[] items = {
                new UIDateDetailGroup.DateDetailItem(R.drawable.ic_favorite_off_white,R.string.date_common_status,this.getResources().getString(R.string.coorddate_status_4) ),
                new UIDateDetailGroup.DateDetailItem(R.drawable.ic_date_white,R.string.date_common_date,DateHelper.ConvertToEnShortDate( item.dateDT) ),
                new UIDateDetailGroup.DateDetailItem(R.drawable.ic_time_white,R.string.date_common_time, DateHelper.ConvertToTime(item.dateDT)),
                new UIDateDetailGroup.DateDetailItem(R.drawable.ic_location_white,R.string.date_common_Venue, item.dateScheduleInfo.venue)}
        ;
        m_group.bangDingData(items);

        // m_submit comes from the base card and is relabelled only after the base binding has run.
        m_submit.setText(R.string.upcomingdate_card_action);
}


}
