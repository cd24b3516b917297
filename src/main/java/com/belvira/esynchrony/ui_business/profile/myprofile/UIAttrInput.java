/*
 * Base class for one profile-answer input widget. Callers hand it a ColumnDataInput through
 * setColumnData, and each subclass builds its own child views and reports the answer as a string.
 */
package com.belvira.esynchrony.ui_business.profile.myprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belvira.esynchrony.database.columndata.ColumnData;
import com.belvira.esynchrony.database.columndata.ColumnDataInput;

public abstract class UIAttrInput extends LinearLayout {

    public UIAttrInput(Context context) {
        this(context,null);
    }

    public UIAttrInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The input view must be built before the stored answer is applied, because every subclass's
     * setDefaultValue writes into the m_input view that its build_inputView creates.
     */
    public void setColumnData(ColumnDataInput columnData){
        build_inputView(columnData.columnData);
        setDefaultValue(columnData.inputValue);
    }
    abstract boolean isAlreadyInput();
    protected abstract void build_inputView(ColumnData columnData);
    protected abstract void setDefaultValue(String defaultValue);
    public abstract String getInputValue();
}
