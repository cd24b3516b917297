/*
 * Extends the panel holder with a second column definition and its own input value. These are kept
 * apart from the inherited pair so that one panel can carry two columns. Like its parent, it only
 * stores values.
 */
package com.belvira.esynchrony.ui_business.input;

import com.belvira.esynchrony.database.columndata.ColumnData;

public class PanelData_Extra extends PanelData {

    private ColumnData ColumnData_extra;
    private String ColumnInputValue_extra;

    public void setExtraColumnData(ColumnData columnData) {
        this.ColumnData_extra = columnData;
    }

    public ColumnData getExtraColumnData() {
        return ColumnData_extra;
    }

    public String getExtraColumnInputValue() {
        return ColumnInputValue_extra;
    }

    public void setExtraColumnInputValue(String columnInputValue) {
        this.ColumnInputValue_extra = columnInputValue;
    }
}
