/*
 * A list view that grows to show every row, for use inside a scrolling parent.
 */
package com.belvira.esynchrony.ui_business.profile.matchprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*
 * QA的ListView
 */

public class QaListView extends ListView {

    public QaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Integer.MAX_VALUE>>2 fits the 30-bit size field of a measure spec, and AT_MOST lets the list
     * take the full height that all its rows need.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //修改这个值可以改变ScrollView的嵌套效果
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST));
    }
}
