/*
 * Displays one labelled date option and builds the data for such displays. ShowDateItem pairs a
 * string resource title with a date-time string. buildDates turns a schedule's three dates into
 * three items, and init_itemUI writes the title into one text view and the date and time, joined
 * by a comma, into the other.
 */
package com.belvira.esynchrony.ui_business.setdate;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.ui.group.UIBaseShowItem;
import com.prireza.commonlib.utils.DateHelper;

public class UIShowDateItem extends UIBaseShowItem<UIShowDateItem.ShowDateItem> {
    TextView m_title;
    TextView m_date;

    public UIShowDateItem(Context context) {
        this(context,null);
    }
    public UIShowDateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uidate_showitem, this);

        m_title = (TextView) findViewById(R.id.dateitem_title);
        m_date = (TextView) findViewById(R.id.dateitem_date);
    }
    @Override
    public void init_itemUI(ShowDateItem item, int id){
        // titleID is a string resource id, so setText with an int looks up the text rather than
        // showing the number.
        m_title.setText(item.titleID);
        String date = DateHelper.ConvertToEnShortDate(item.dateTime);
        String time = DateHelper.ConvertToTime(item.dateTime);
        m_date.setText(date + ", "+time);
    }

    public static class ShowDateItem {
        public @StringRes int titleID;
        public String dateTime;

        /**
         * Order is fixed: index 0 holds dateDT1 with the option 1 title, through index 2 with
         * dateDT3. A null scheduleInfo throws a NullPointerException on the first field read.
         */
        public static ShowDateItem[] buildDates(final CoordinationMatcherInfo.DateScheduleInfo scheduleInfo){
            ShowDateItem[] dateItems = new ShowDateItem[3];
            ShowDateItem dateItem1 = new ShowDateItem();
            dateItem1.dateTime = scheduleInfo.dateDT1;
            dateItem1.titleID = R.string.date_option1;
            dateItems[0] = dateItem1;

            ShowDateItem dateItem2 = new ShowDateItem();
            dateItem2.dateTime = scheduleInfo.dateDT2;
            dateItem2.titleID = R.string.date_option2;
            dateItems[1] = dateItem2;

            ShowDateItem dateItem3 = new ShowDateItem();
            dateItem3.dateTime = scheduleInfo.dateDT3;
            dateItem3.titleID = R.string.date_option3;
            dateItems[2] = dateItem3;

            return dateItems;
        }
    }

}
