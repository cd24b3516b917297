package com.belvira.esynchrony.ui_business.input;

import android.content.Context;

public class UIInputCellCustomMulSelect  extends UIInputCellMulSelect{

    public UIInputCellCustomMulSelect(Context context, int selectMinNo, int selectMaxNO) {
        super(context);
        m_selectMinNo = selectMinNo;
        m_selectMaxNO = selectMaxNO;

    }

    @Override
    void build_inputControls()
    {
        loadcontrols();
        // Here the delimiter is '!', and any 'min|max' part after it overwrites the limits set in
        // the constructor. For example, 'codes!2|3' returns 'codes' with min 2 and max 3.
        String codeTypename  =splitConstraints(m_columnData.Answer_Values, "!");
        input.init_by_customCodeNames( codeTypename , m_columnData.Answer_ValueNames, m_selectMinNo ,m_selectMaxNO );
        m_tip.setText(input.getTipInfo());
    }

}
