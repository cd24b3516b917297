/*
 * Date input cell built on a DatePicker. Building the controls inflates the layout, creates a
 * yyyy-MM-dd formatter and moves the picker back 21 years. Default values are parsed with that
 * formatter, and the chosen date is returned in the same format. The formatter exists only after
 * build_inputControls, so setDefaultValue and get_input_values depend on it having run first.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UIInputCellDate  extends UIInputCell {

    DatePicker input;
    SimpleDateFormat df;

    public UIInputCellDate(Context context) {
        super(context);
    }


    @Override
    void build_inputControls() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_date, this);

        input = (DatePicker) findViewById(R.id.uiinputcell_date_input);
        //close nextFocus
        input.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        df = new SimpleDateFormat("yyyy-MM-dd");

        // Today's date moved back 21 years becomes both the shown date and the latest selectable
        // date. No date later than that point can be picked.
        Calendar mycal = Calendar.getInstance();

        mycal.set(Calendar.YEAR, mycal.get(Calendar.YEAR) - 21);
        input.updateDate(  mycal.get(Calendar.YEAR), mycal.get(Calendar.MONTH)+1, mycal.get(Calendar.DAY_OF_MONTH));

        input.setMaxDate(mycal.getTime().getTime());

    }


    @Override
    public String get_input_values() {
        Calendar myCal = Calendar.getInstance();
        // The picker's month is zero-based like Calendar's, so it passes straight through. The
        // time of day is left as now, but the format drops it.
        myCal.set( input.getYear(), input.getMonth(),input.getDayOfMonth());
        return df.format(myCal.getTime());
    }

    @Override
    void  setDefaultValue(String value) {
        Date date =null;
        if (StringHelper.isNotEmpty(value) ){
            // A value that fails to parse is logged, date stays null, and the picker keeps its
            // current date.
            try {
                date = df.parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date!=null){
                Calendar ca = Calendar.getInstance();
                ca.setTime(date);
                input.updateDate(  ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    @Override
    public boolean isAlreadyInput() {
        // Always counts as complete, since the picker always holds some date.
        return true;
    }


}
