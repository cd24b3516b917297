/*
 * Sort-based cell that records only two picks, tracked by the inherited current_index and
 * current_selects. The first pick is marked most and the second least. The value is four
 * comma-separated fields with the middle two fixed at zero.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellMostLeast extends UIInputCellSort {

    public UIInputCellMostLeast(Context context) {
        super(context);
    }

    @Override
    public String get_input_values() {
        // Example: current_selects holding 3 and 5 gives '3,0,0,5'. With fewer than two picks the
        // result is an empty string.
        return current_index == 2 ? (current_selects[0] + ",0,0," + current_selects[1]) : "";
    }


    @Override
    void  setDefaultValue(String value) {
        if (StringHelper.isNotEmpty(value) ){
            String[] datas = value.split(",");
            if(datas.length==4){
                current_index = 0;
                // The stored fields are reduced by one to get item indexes. A non-numeric field
                // throws NumberFormatException, and a value without exactly four fields is
                // ignored.
                int mostIndex = Integer.valueOf(datas[0]) - 1;
                setItemDefaultValue(mostIndex, current_index+1);
                current_index++;

                int leastIndex = Integer.valueOf(datas[3]) - 1;
                setItemDefaultValue(leastIndex, current_index+1);
                current_index++;
            }
        }
    }

    @Override
    boolean isAlreadyInput() {
        return current_index == 2;
    }

    @Override
    public void onSelect(int position) {

        // Taps are passed on only while fewer than two picks exist, so a third tap does nothing.
        if (current_index < 2)
            super.onSelect(position);
    }

    @Override
    @DrawableRes
    int get_sort_img(int sort) {
        // Sort orders other than 1 and 2 return 0.
        int res = 0;
        switch (sort) {
            case 1:
                res = R.drawable.uiinputcell_sort_most;
                break;
            case 2:
                res = R.drawable.uiinputcell_sort_least;
                break;
        }
        return res;
    }


}
