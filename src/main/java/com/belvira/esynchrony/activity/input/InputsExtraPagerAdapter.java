/*
 * Variant of the base pager adapter that picks the panel class from the data type and the
 * position. An entry whose runtime class is exactly PanelData_Extra gets UIInputPanel_ExtraPhone
 * at positions above 2 and UIInputPanel_Extra at positions 0 to 2. A null entry or any other data,
 * including subclasses of PanelData_Extra, gets a plain UIInputPanel. Data binding and listener
 * wiring are shared with the base adapter.
 */
package com.belvira.esynchrony.activity.input;

import android.content.Context;
import android.view.ViewGroup;

import com.belvira.esynchrony.ui_business.input.PanelData;
import com.belvira.esynchrony.ui_business.input.PanelData_Extra;
import com.belvira.esynchrony.ui_business.input.UIInputPanel;
import com.belvira.esynchrony.ui_business.input.UIInputPanel_Extra;
import com.belvira.esynchrony.ui_business.input.UIInputPanel_ExtraPhone;

public class InputsExtraPagerAdapter extends BaseInputsPagerAdapter {
    public InputsExtraPagerAdapter(PanelData[] list, Context context) {
        super(list, context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        UIInputPanel panel;
        PanelData data = m_list[position];
        // getClass().equals is an exact class match. For example, a PanelData_Extra at position 3
        // gets the phone panel, while a null entry falls through to the plain panel.
        if(data!=null&&data.getClass().equals(PanelData_Extra.class)){
            if(position>2){
                panel=new UIInputPanel_ExtraPhone(m_context);
            }else{
                panel=new UIInputPanel_Extra(m_context);
            }
        }else{
            panel=new UIInputPanel(m_context);
        }
        init_setdata_listener(panel, data, container, position);
        return panel;
    }
}
