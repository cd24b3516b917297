/*
 * Multi-select input cell driven by a code type. The column's answer values hold the code type
 * name, optionally followed by '#' and a 'min|max' pair. The control is initialised with that name
 * and those limits, then its tip text is shown. Selected codes are read back from the control, and
 * completeness is the control's own constraint check.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.code.UICodeMulSelect;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputCellMulSelect  extends UIInputCell {

    UICodeMulSelect input;

    TextView m_tip;

    /**
     * Default limits: at least one pick, with -1 passed on as the maximum when none is given.
     */
    int m_selectMinNo = 1;
    int m_selectMaxNO = -1;

    public UIInputCellMulSelect(Context context) {
        super(context);

    }

    void loadcontrols()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_mulselect, this);

        input = (UICodeMulSelect)findViewById(R.id.uiinputcell_mulselect_input);
        m_tip =(TextView) findViewById(R.id.uiinputcell_mulselect_tip);
    }

    @Override
    void build_inputControls()
    {
        loadcontrols();

        String codeTypename  =splitConstraints(m_columnData.Answer_Values, "#");
        input.init_by_codeType( codeTypename ,m_selectMinNo,m_selectMaxNO);
        input.setFocusable(false);
        m_tip.setText(input.getTipInfo());
    }

    /**
     * Parses 'name<delimiter>min|max'. For example, 'HOBBY#1|3' with '#' sets min 1 and max 3 and
     * returns 'HOBBY'. Without the delimiter, the whole string is returned and the limits stay as
     * they were. The delimiter is used as a regex, and a non-numeric limit throws
     * NumberFormatException.
     */
    protected String splitConstraints(String input, String delimiter){
        String codeTypename = "";
        String[] items2 = input.split(delimiter);
        if (items2.length > 0) {
            codeTypename = items2[0];

            if(items2.length>1){
                String[] items3 = items2[1].split("\\|");
                if(items3.length>0){
                    m_selectMinNo = Integer.valueOf(items3[0]);
                }
                if(items3.length>1) {
                    m_selectMaxNO = Integer.valueOf(items3[1]);
                }
            }
        }
        return  codeTypename;
    }

    @Override
    public String get_input_values() {
        return input.get_selectcodes();
    }

    @Override
    void  setDefaultValue(String value) {
        if (StringHelper.isNotEmpty(value) ) {
            input.setDefaultSelectByCodes(value);
        }
    }

    @Override
    public boolean isAlreadyInput() {
        return  input.checkConformConstraints();
    }
}
