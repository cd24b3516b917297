/*
 * Mutable holder that pairs a column definition with the text entered for it, a step number and an
 * empty-allowed flag. It only stores and returns these values and does no checking of its own.
 */
package com.belvira.esynchrony.ui_business.input;

import com.belvira.esynchrony.database.columndata.ColumnData;

public class PanelData {
    /**
     * Stays false until setAllowEmpty is called.
     */
    private boolean allowEmpty = false;
    private ColumnData columnData;
    private String columnInputValue;
    private int step;

    public void setColumnData(ColumnData columnData) {
        this.columnData = columnData;
    }

    public ColumnData getColumnData() {
        return columnData;
    }

    public String getColumnInputValue() {
        return columnInputValue;
    }

    public void setColumnInputValue(String columnInputValue) {
        this.columnInputValue = columnInputValue;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public boolean isAllowEmpty() {
        return allowEmpty;
    }
}
