/*
 * Lets the user pick a date and a quarter-hour time, then reports the result as a formatted string
 * together with a caller-supplied tag. buildDialog stores the listener, a default time in
 * milliseconds and the tag, then shows the dialog. onCreateView finds the pickers, narrows the
 * minute column to the four values in minuts, and calls initData. initData limits dates to a
 * 30-day span starting DATES_FROM_TODAY days ahead, presets the time, and wires submit to
 * submitDateTime. submitDateTime converts the minute index back to minutes, passes the string to
 * the listener and dismisses.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.belvira.esynchrony.R;
import com.prireza.commonlib.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChoiceDateTimeDialogFragment extends DialogFragment
{
    DatePicker	datePicker;
    TimePicker   timePicker;
    Button		submitBtn;

    /**
     * Public and mutable, and read when each dialog builds its view, so changing it moves the
     * first selectable date for dialogs created afterwards.
     */
    public static int DATES_FROM_TODAY=2;
    String m_tag;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        View		view = inflater.inflate(R.layout.dialogfragment_choicedatetime, container, false);
        datePicker = (DatePicker)view.findViewById(R.id.choicedatetime_datePicker);
        timePicker = (TimePicker) view.findViewById(R.id.choicedatetime_timePicker);
        timePicker.setIs24HourView(false);
        setNumberPickerTextSize(timePicker);
        submitBtn = (Button) view.findViewById(R.id.choicedatetime_submit);
        initData();
        return  view;
    }

    /**
     * Zero means no default was given; the time then starts at 19:00.
     */
    private long defaultDateTime=0;
    private final String[] minuts = new String[]{"00", "15", "30", "45"};

    private void initData() {
        int year;
        int monthOfYear;
        int dayOfMonth;
        int hour = 19;
        int minute=0;
        Calendar c = Calendar.getInstance();
        // d1 is DATES_FROM_TODAY days from now and d2 is 30 days after d1; with the value 2, the
        // range runs from today+2 to today+32, both at the current time of day.
        c.add(Calendar.DATE, DATES_FROM_TODAY);
        Date d1 = c.getTime();
        c.add(Calendar.DATE, 30);
        Date d2 = c.getTime();

        // The calendar is cleared before reuse, so without a default the year, month and day read
        // below are those of the epoch start rather than of d1.
        c.clear();
        if(defaultDateTime!=0)
        {
            c.setTimeInMillis(defaultDateTime);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }
        // The minute picker holds an index into minuts, not the minute itself
        minute = getMinutesValueByMinutes(minute);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
        {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
        else
        {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        datePicker.setMinDate(d1.getTime());
        datePicker.setMaxDate(d2.getTime());

        year =  c.get(Calendar.YEAR);
        monthOfYear = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DATE);
        // The date-change listener does nothing; the date is only read from the picker on submit.
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitDateTime();
            }
        });
    }
    private void submitDateTime() {
        int day = datePicker.getDayOfMonth();
        // getMonth is zero-based, e.g. March gives 2, and it is passed on unchanged.
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        int h = DateHelper.getHour(timePicker);
        // The picker's minute value is an index into minuts, so it is mapped back to a minute,
        // e.g. index 2 becomes 30.
        int m = getSelectMinutesByMinutes(DateHelper.getMinute(timePicker));
        String consultTime = DateHelper.ConvertToLongDateString(year, month, day
                , h, m);
        if (onChoiceDateTimeListener != null)
            onChoiceDateTimeListener.getDateTime(m_tag,consultTime);
        dismissAllowingStateLoss();
    }
    // Restricts the time picker's minute column to quarter-hour steps
    private void setNumberPickerTextSize(ViewGroup rootView) {
        List<NumberPicker> numberPickers = findNumberPicker(rootView);
        if (numberPickers != null) {
            for (NumberPicker numberPicker : numberPickers) {
                // The minute picker is recognised by its toString text containing "id/minute";
                // other pickers keep their ranges.
                if (numberPicker.toString().contains("id/minute")) {
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue(minuts.length - 1);
                    numberPicker.setDisplayedValues(minuts);
                }
            }
        }
    }

    /**
     * Walks the tree depth first, descending only into LinearLayout children. The first
     * LinearLayout that yields any picker returns its list at once; otherwise the pickers found
     * directly under this group are returned. A null group gives an empty list.
     */
    private static List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (viewGroup == null)
            return npList;
        View child = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            child = viewGroup.getChildAt(i);
            if (child instanceof NumberPicker) {
                npList.add((NumberPicker) child);

            } else if (child instanceof LinearLayout) {
                List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                if (result.size() > 0) {
                    return result;
                }
            }
        }
        return npList;
    }

    /**
     * Maps a minute to its index in minuts, e.g. 45 gives 3; any other minute, such as 20 from a
     * default time, falls back to 0.
     */
    private int getMinutesValueByMinutes(int m) {
        int value = 0;
        switch (m) {
            case 0:
                value = 0;
                break;
            case 15:
                value = 1;
                break;
            case 30:
                value = 2;
                break;
            case 45:
                value = 3;
                break;
        }
        return value;
    }
    /**
     * Inverse of getMinutesValueByMinutes, e.g. 1 gives 15; an index outside 0 to 3 gives 0.
     */
    private int getSelectMinutesByMinutes(int value) {
        int m = 0;
        switch (value) {
            case 0:
                m = 0;
                break;
            case 1:
                m = 15;
                break;
            case 2:
                m = 30;
                break;
            case 3:
                m = 45;
                break;
        }
        return m;
    }
    OnChoiceDateTimeListener onChoiceDateTimeListener;

    public static ChoiceDateTimeDialogFragment buildDialog(String tag, long defaultdatetime, FragmentManager manager, String subtag, OnChoiceDateTimeListener dateTimeListener)
    {
        ChoiceDateTimeDialogFragment dialog = new ChoiceDateTimeDialogFragment();
        dialog.setCancelable(false);
        dialog.onChoiceDateTimeListener = dateTimeListener;
        dialog.defaultDateTime = defaultdatetime;
        // m_tag is assigned after show; show only commits a transaction, and m_tag is read only
        // when submit is pressed.
        dialog.show(manager, subtag);
        dialog.m_tag = tag;
        return  dialog;
    }
    public interface OnChoiceDateTimeListener
    {
        void getDateTime(String tag, String datetime);
    }
}
