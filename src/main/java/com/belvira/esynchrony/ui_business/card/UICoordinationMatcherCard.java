/*
 * Coordination date card built on UIDateBaseMactherCard. The constructor inflates the layout.
 * bangDingData binds the shared header, adds four detail rows (status, date, time, venue) to a
 * UIDateDetailGroup and labels the submit button from data.getAction(). A missing date, time or
 * venue falls back to the pending text.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.prireza.commonlib.utils.DateHelper;

public class UICoordinationMatcherCard extends UIDateBaseMactherCard<CoordinationMatcherInfo> {
    UIDateDetailGroup m_group;

    public UICoordinationMatcherCard(Context context) {
        this(context, null);
    }

    public UICoordinationMatcherCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uicardcoordinationmatcher, this);
    }

    public void bangDingData(final CoordinationMatcherInfo data, int index, int total, OnCardClickListener onCardClickListener) {
        super.analysis_bangding_BaseCardUI(data, index, total, onCardClickListener);
        // The group adds rows without clearing old ones, so each card should be bound only once;
        // the adapter builds a new card for every page.
        m_group = (UIDateDetailGroup) findViewById(R.id.uicardcoordinationmatcher_datedetail);



        String pendingStr = getResources().getString(R.string.coorddate_pending);
        UIDateDetailGroup.DateDetailItem[] items = new UIDateDetailGroup.DateDetailItem[4];
        items[0] = new UIDateDetailGroup.DateDetailItem(R.drawable.ic_favorite_off_white, R.string.date_common_status, getStatus_Title(data.coord_status));
        items[1] = new UIDateDetailGroup.DateDetailItem(R.drawable.ic_date_white, R.string.date_common_date, getShortDate(data.dateDT, pendingStr));
        items[2] = new UIDateDetailGroup.DateDetailItem(R.drawable.ic_time_white, R.string.date_common_time, getTime(data.dateDT, pendingStr));
        // If anything remains after removing literal "null" text, the venue is shown with each
        // two-character backslash-n sequence turned into " -" (so "Cafe\nMain St" becomes "Cafe
        // -Main St"). If nothing remains, the pending text is shown.
        items[3] = new UIDateDetailGroup.DateDetailItem(R.drawable.ic_location_white, R.string.date_common_Venue, data.dateScheduleInfo.venue.replace("null", "").length()>0?data.dateScheduleInfo.venue.replace("\\n", " -"):pendingStr);
        m_group.bangDingData(items);

        // Action 1 shows the set-date label and 3 the view-profile label; 2 and any other value
        // show the view-date label.
        int action = data.getAction();
        if (action == 1) {
            m_submit.setText(R.string.coorddate_card_action_setdate);
        } else if (action == 2) {
            m_submit.setText(R.string.coorddate_card_action_viewdate);
        } else if (action == 3){
            m_submit.setText(R.string.coorddate_card_action_view_profile);
        }else {
            m_submit.setText(R.string.coorddate_card_action_viewdate);
        }
    }

    /**
     * "null" text is stripped first, so "null" or "" yields the pending text without calling
     * DateHelper; an empty result from the conversion also falls back to pending.
     */
    private String getShortDate(String dateDT, String pendingStr) {
        String datetime = dateDT.replace("null", "");
        String shortdatetime = datetime.length()>0 ? DateHelper.ConvertToEnShortDate(datetime) : "";
        return "".equals(shortdatetime)?pendingStr:shortdatetime;
    }

    /**
     * Same fallback rule as getShortDate, but it extracts the time through
     * DateHelper.ConvertToTime.
     */
    private String getTime(String dateDT, String pendingStr) {
        String time = dateDT.replace("null", "");
        String shorttime = time.length()>0 ? DateHelper.ConvertToTime(time) : "";
        return "".equals(shorttime)?pendingStr:shorttime;
    }

    /**
     * Statuses 1 to 6 map to their strings; any other value returns "", which leaves the status
     * row's value blank.
     */
    private String getStatus_Title(int coord_status) {
        String retStr = "";
        switch (coord_status){
            case 1:
                retStr = getResources().getString(R.string.coorddate_status_1);
                break;
            case 2:
                retStr = getResources().getString(R.string.coorddate_status_2);
                break;
            case 3:
                retStr = getResources().getString(R.string.coorddate_status_3);
                break;
            case 4:
                retStr = getResources().getString(R.string.coorddate_status_4);
                break;
            case 5:
                retStr = getResources().getString(R.string.coorddate_status_5);
                break;
            case 6:
                retStr = getResources().getString(R.string.coorddate_status_6);
                break;
        }
        return retStr;
    }
}
