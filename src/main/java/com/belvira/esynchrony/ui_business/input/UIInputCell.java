package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.widget.LinearLayout;

import com.belvira.esynchrony.database.columndata.ColumnData;

/**
 *   Mobile Input cell , every  input should base on this ui
 * according to the DefaultInstance column database information format the cell
 * */
public abstract class UIInputCell extends LinearLayout {
    /**
     * Set only through setColumnData. Subclasses read it inside build_inputControls, so it must be
     * assigned before that call.
     */
    ColumnData m_columnData;

    public UIInputCell(Context context) {
        super(context);
    }

    /**
     * 初始化ui
     * */
    public void setColumnData(ColumnData columnData) {
      // The column has to be stored before the controls are built, because builders read its
      // answer settings.
      m_columnData = columnData;
      build_inputControls();
    }

    /**
     * The controls are built first, so setDefaultValue can always write into existing views.
     */
    public void setColumnData(ColumnData columnData, String columnInputValue) {
        setColumnData(columnData);
        setDefaultValue(columnInputValue);
    }

    //build the input controls for the column
    abstract void build_inputControls();
    //get the edit values
    public abstract String get_input_values();

    //defaultValue
    abstract void setDefaultValue(String value);

    //whether the input is complete
    abstract boolean isAlreadyInput();
}
