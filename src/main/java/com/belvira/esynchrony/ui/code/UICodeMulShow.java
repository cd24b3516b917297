/*
 * Shows CodeShowItem labels in a grid. bandingData installs a new CodeMutShow_Adapter on each
 * call, and onMeasure lets the grid take the height of all its rows.
 */
package com.belvira.esynchrony.ui.code;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展示多选的码
 */
public class UICodeMulShow extends GridView {

    CodeShowItem[] m_codeShowItems;

    public UICodeMulShow(Context context) {
        this(context, null);
    }

    public UICodeMulShow(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     *
     * @param codeShowItems  要展示的标签内容
     */
    public void bandingData(CodeShowItem[] codeShowItems){
        this.m_codeShowItems = codeShowItems;
        // Each call replaces the adapter, so the grid shows just the latest array.
        setAdapter(new CodeMutShow_Adapter(getContext(),codeShowItems));

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
