/*
 * Turns an array of DateDetailItem values into rows, appending one UIDateDetailItem per entry.
 * Each row shows an icon resource, a title resource and a plain text value.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UIDateDetailGroup extends LinearLayout {
    public UIDateDetailGroup(Context context) {
        this(context, null);
    }

    public UIDateDetailGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows are appended to existing children, so a second call doubles them; an empty array adds
     * nothing, and a null array throws.
     */
    public void bangDingData(DateDetailItem[] params) {
        for (int i = 0; i < params.length; i++) {
            DateDetailItem item = params[i];
            UIDateDetailItem itemUI = new UIDateDetailItem(getContext());
            itemUI.setData(item.resID, item.titleID, item.valueID);
            addView(itemUI);
        }
    }


    public static class DateDetailItem {
        public int resID;
        public int titleID;
        /**
         * Holds the display text itself, not a resource id; it goes straight to setText.
         */
        public String valueID;

        public DateDetailItem(int _resID, int _titleID, String _valueID) {
            this.resID = _resID;
            this.titleID = _titleID;
            this.valueID = _valueID;
        }
    }
}
