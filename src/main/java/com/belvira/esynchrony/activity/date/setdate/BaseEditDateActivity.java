/*
 * Base screen for editing three candidate date-times and a venue; subclasses fill m_data in
 * initDefaultDateScheduleInfo and read it back through checkIsAllInput and getInputData. Tapping a
 * date field opens a date-time picker seeded with a suggested time. The picked value is shown in
 * short form and stored in m_data in long form. Tapping the venue starts ChoiceCuisineActivity,
 * which goes on to SelectRestaurantActivity and returns cuisine and venue together in one result
 * to onActivityResult. checkIsAllInput enforces that all three dates are set and lie far enough
 * ahead, that a venue is chosen, and that the third date falls on a different day.
 */
package com.belvira.esynchrony.activity.date.setdate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.dialog.ChoiceDateTimeDialogFragment;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.models.match_date.CoordinationMatcherInfo;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.utils.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseEditDateActivity extends BaseOpenWindowActivity{
    public static final String INTENT_DATA_MACCNO = "macc_no";
    /**
     * Request codes for the cuisine and restaurant screens; the RESULTCODE_* values below are the
     * codes those screens set on success.
     */
    public static final int REQUESTCODE_CHOICECUISINE = 1;
    public static final int REQUESTCODE_SELECT_RESTAURANT = 2;

    public static final int RESULTCODE_CHOICECUISINE_SUCCESS = 12;
    public static final int RESULTCODE_SELECT_RESTAURANT_SUCCESS = 22;

    /**
     * The schedule being edited, shared by the pickers, the venue result and the checks. Its
     * dateDT fields are parsed as "yyyy-MM-dd HH:mm". It must be non-null once
     * initDefaultDateScheduleInfo returns, because every listener dereferences it.
     */
    protected CoordinationMatcherInfo.DateScheduleInfo m_data;
    protected String m_macc_no;
    protected TextView m_date1,m_date2,m_date3,m_venue;
    protected TextView sendDateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        m_macc_no = bundle.getString(INTENT_DATA_MACCNO);

        m_load.closeLoading();
        m_load.showDataPanel();
        m_load.initDataView(R.layout.activity_date_edit);
        m_date1 = (TextView)findViewById(R.id.editdate_date1);
        m_date2 = (TextView)findViewById(R.id.editdate_date2);
        m_date3 = (TextView)findViewById(R.id.editdate_date3);
        m_venue = (TextView)findViewById(R.id.editdate_venue);
        sendDateTv = (TextView)findViewById(R.id.set_date_send_tv);
        // Runs after the views are found, so the subclass can fill them, and before addActions
        // wires the listeners that read m_data.
        initDefaultDateScheduleInfo(bundle);
        addActions();
    }

    protected void addActions() {


        View.OnClickListener choicetime_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each date view's tag must be its slot number, "1", "2" or "3"; a view without a
                // tag throws here.
                final String dateType = v.getTag().toString();
                long dateMillisecond = 0;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                if(dateType.equals("1")){
                    try {
                        if(StringHelper.isNotEmpty(m_data.dateDT1)){
                            dateMillisecond = sdf.parse(m_data.dateDT1).getTime();
                            Date date = new Date();
                            if(dateMillisecond < date.getTime()) {
                                dateMillisecond = getDefaultDateTimeAddOneDay(m_data.dateDT1, m_data.dateDT3);
                            }
                        }else{
                            dateMillisecond = getDefaultDateTimeAddOneDay(m_data.dateDT2, m_data.dateDT3);
                        }
                    }catch (Exception e){}

                }else if(dateType.equals("2")){
                    try {
                        if(StringHelper.isNotEmpty(m_data.dateDT2)){
                            dateMillisecond = sdf.parse(m_data.dateDT2).getTime();
                            Date date = new Date();
                            if(dateMillisecond < date.getTime()) {
                                dateMillisecond = getDefaultDateTimeAddOneDay(m_data.dateDT1, m_data.dateDT3);
                            }
                        }else{
                            dateMillisecond = getDefaultDateTimeAddOneDay(m_data.dateDT1, m_data.dateDT3);
                        }
                    }catch (Exception e){}
                }else if(dateType.equals("3")){
                    try {
                        if(StringHelper.isNotEmpty(m_data.dateDT3)){
                            dateMillisecond = sdf.parse(m_data.dateDT3).getTime();
                            Date date = new Date();
                            if(dateMillisecond < date.getTime()) {
                                dateMillisecond = getDefaultDateTimeAddOneDay(m_data.dateDT1, m_data.dateDT2);
                            }
                        }else{
                            dateMillisecond = getDefaultDateTimeAddOneDay(m_data.dateDT1, m_data.dateDT2);
                        }
                    }catch (Exception e){}
                }

                // The picker reports back its slot number and the chosen time, which is turned
                // into the short display form before setDateTime stores it.
                ChoiceDateTimeDialogFragment.buildDialog(dateType, dateMillisecond, getFragmentManager(),
                        "ChoiceDateTime", new ChoiceDateTimeDialogFragment.OnChoiceDateTimeListener() {
                            @Override
                            public void getDateTime(String dateType, String datetime) {
                                setDateTime(dateType, DateHelper.convertToShortDate(datetime));
                            }
                        });
            }
        };

        m_date1.setOnClickListener(choicetime_click);
        m_date2.setOnClickListener(choicetime_click);
        m_date3.setOnClickListener(choicetime_click);

        m_venue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result, carrying cuisine and venue, arrives in onActivityResult with
                // RESULTCODE_CHOICECUISINE_SUCCESS.
                startActivityForResult(BaseEditDateActivity.this, ChoiceCuisineActivity.class, null, REQUESTCODE_CHOICECUISINE);
            }
        });
    }

    // One day after the later of the given dates, or 0 when none of them lies in the future
    private long getDefaultDateTimeAddOneDay(String dt1,String dt2){
        long dateMillisecond = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        try{
            // When only one of the two is in the past, the later one is still the future one, so a
            // suggestion is still made.
            if(StringHelper.isNotEmpty(dt1) && StringHelper.isNotEmpty(dt2)){
                Date date = new Date();
                if(sdf.parse(dt1).before(date) && sdf.parse(dt2).before(date)){
                    return dateMillisecond;
                }
                // If dt1 is 3 days ahead at 19:00 and dt2 is 5 days ahead at 18:30, dt2 is later
                // and the result is 6 days ahead at 18:30. If the two are equal, dt2 is used,
                // which gives the same value. One day is 86,400,000 ms, which fits in an int.
                dateMillisecond = sdf.parse(dt1).after(sdf.parse(dt2))?
                        sdf.parse(dt1).getTime()+(1000*60*60*24)
                        :sdf.parse(dt2).getTime()+(1000*60*60*24);

            }else if(StringHelper.isNotEmpty(dt1)){
                if(sdf.parse(dt1).before(new Date())){
                    return dateMillisecond;
                }
                dateMillisecond = sdf.parse(dt1).getTime()+(1000*60*60*24);
            }else if(StringHelper.isNotEmpty(dt2)){
                if(sdf.parse(dt2).before(new Date())){
                    return dateMillisecond;
                }
                dateMillisecond = sdf.parse(dt2).getTime() +(1000*60*60*24);
            }
        }catch (Exception e){

        }
        return dateMillisecond;
    }



    /**
     * A tag other than "1", "2" or "3" changes nothing.
     */
    private void setDateTime(String dateType, String datetime){
        if(dateType.equals("1")){
            setData(m_date1, datetime);
            m_data.dateDT1 = DateHelper.convertToLongDate(datetime);
        }else if(dateType.equals("2")){
            setData(m_date2, datetime);
            m_data.dateDT2 = DateHelper.convertToLongDate(datetime);
        }else if(dateType.equals("3")){
            setData(m_date3, datetime);
            m_data.dateDT3 = DateHelper.convertToLongDate(datetime);
        }
    }

    protected void setData(TextView textView, String sData){
        textView.setText(sData);
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false. Only one
     * message is shown at a time.
     */
    protected boolean checkIsAllInput(){
        boolean isallinput = true;
        if(StringHelper.isEmpty(m_data.dateDT1))
            isallinput = false;
        if(StringHelper.isEmpty(m_data.dateDT2))
            isallinput = false;
        if(StringHelper.isEmpty(m_data.dateDT3))
            isallinput = false;

        if(!isallinput){
            ToastHelper.Show(this, R.string.setdate_containnulldata_tip);
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        try {
            Calendar c = Calendar.getInstance();
            // The earliest allowed time is now plus DATES_FROM_TODAY days at the current time of
            // day. A date before that is rejected.
            c.add(Calendar.DATE, ChoiceDateTimeDialogFragment.DATES_FROM_TODAY);
            Date day2 = c.getTime();
            if(sdf.parse(m_data.dateDT1).before(day2)) {
                ToastHelper.Show(this, R.string.setdate_from_today);
                return false;
            }
            if(sdf.parse(m_data.dateDT2).before(day2)) {
                ToastHelper.Show(this, R.string.setdate_from_today);
                return false;
            }
            if(sdf.parse(m_data.dateDT3).before(day2)) {
                ToastHelper.Show(this, R.string.setdate_from_today);
                return false;
            }
        }catch (Exception e) {
        }

        if(m_data.venue == null || m_data.venue.length() == 0){
            ToastHelper.Show(this, R.string.select_venue_first);
            return false;
        }

        // Compares the first 10 characters, the yyyy-MM-dd part, of slot 3 with slots 1 and 2. The
        // empty check above guarantees the strings exist, and the format gives at least 10
        // characters.
        if(m_data.dateDT3.substring(0, 10).equals(m_data.dateDT2.substring(0, 10))
                || m_data.dateDT3.substring(0, 10).equals(m_data.dateDT1.substring(0, 10))){
            ToastHelper.Show(this, R.string.select_different_dates);
            return false;
        }

        return true;
    }

    /**
     * Returns the live object, so later edits on this screen show through to whoever holds it.
     */
    protected CoordinationMatcherInfo.DateScheduleInfo getInputData(){
        return this.m_data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request or result codes, such as a cancelled cuisine screen, leave m_data and the
        // venue text unchanged.
        if(requestCode == REQUESTCODE_CHOICECUISINE &&
                resultCode == RESULTCODE_CHOICECUISINE_SUCCESS){
            String cuisine = data.getStringExtra(ChoiceCuisineActivity.INTENT_DATA_CUISINE);
            // The cuisine name is a string resource id and falls back to R.string.cuisine_bar when
            // the extra is missing.
            int cuisineName = data.getIntExtra(ChoiceCuisineActivity.INTENT_DATA_CUISINE_NAME, R.string.cuisine_bar);

            m_data.cuisine = cuisine;
            m_data.cuisineId = cuisineName;

            String venue = data.getStringExtra(SelectRestaurantActivity.INTENT_DATA_VENUE);

            m_data.venue = venue;
            setData(m_venue, venue);
        }
    }

    /**
     * Must assign a non-null m_data. It is called from onCreate after the views are found and
     * before the listeners are added.
     */
    protected abstract void initDefaultDateScheduleInfo(Bundle bundle);

}
