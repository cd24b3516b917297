/*
 * Single-select input cell that loads the inherited controls and fills them with custom codes and
 * display names read from the column's answer values and value names.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;

public class UIInputCellCustomSingleSelect  extends UIInputCellSingleSelect{

    public UIInputCellCustomSingleSelect(Context context, String answerCodeNames) {
        super(context);
    }


    @Override
    void build_inputControls()
    {
        loadcontrols();
        input.init_by_customCodeNames( m_columnData.Answer_Values , m_columnData.Answer_ValueNames );
    }

}
