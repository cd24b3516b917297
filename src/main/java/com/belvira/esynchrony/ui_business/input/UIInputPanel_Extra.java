/*
 * Extends the question page with a second question shown under the first, in the same action
 * container. set_PanelData lets the base build the main cell, then inflates the extra view through
 * the overridable init_extraview, adds it, and builds the extra cell from the PanelData_Extra
 * fields. Both cells must have input before continuing; both values are stored, but the listener
 * gets only the main cell's value.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvira.esynchrony.R;

public class UIInputPanel_Extra extends UIInputPanel {

    LinearLayout extra_actioncontainer;
    TextView extra_title;

    View extraview;

    UIInputCell inputCellExtra;

    public UIInputPanel_Extra(Context context) {
        super(context);
    }

    /**
     * Hook for subclasses to supply a different extra layout; it must assign extraview, which
     * set_PanelData reads right after calling it.
     */
    void init_extraview() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        extraview = inflater.inflate(R.layout.uiinputpanel_extra, null);
    }

    @Override
    public void set_PanelData(PanelData panelData, int indexInPager) {
        super.set_PanelData(panelData, indexInPager);

        // init your extra UI
        init_extraview();
        //find your extra UI's children
        extra_title = (TextView) extraview.findViewById(R.id.uiinputpanel_extra_txt_title);
        extra_actioncontainer = (LinearLayout) extraview.findViewById(R.id.uiinputpanel_extra_ll_actioncontainer);
        //add extra UI to this
        m_actioncontainer.addView(extraview);
        //binding extra input
        bindingExtraInput();
    }

    void bindingExtraInput() {
        // The panel data must be a PanelData_Extra, or this cast throws ClassCastException.
        PanelData_Extra panelData_extra = (PanelData_Extra) m_panelData;
        extra_title.setText(panelData_extra.getExtraColumnData().Question);
        // A fresh PanelData wraps the extra column, so buildInputUI can be reused unchanged for
        // the second cell.
        PanelData panelData = new PanelData();
        panelData.setColumnData(panelData_extra.getExtraColumnData());
        panelData.setColumnInputValue(panelData_extra.getExtraColumnInputValue());
        panelData.setAllowEmpty(panelData_extra.isAllowEmpty());
        inputCellExtra = buildInputUI(panelData);
        extra_actioncontainer.addView(inputCellExtra);
    }

    @Override
    void checkAndContinue() {
        if (m_inputCell.isAlreadyInput() && inputCellExtra.isAlreadyInput()) {
            m_panelData.setColumnInputValue(m_inputCell.get_input_values());
            PanelData_Extra panelData_extra = (PanelData_Extra) m_panelData;
            panelData_extra.setExtraColumnInputValue(inputCellExtra.get_input_values());
            if (m_finishInputListener != null) {
                m_finishInputListener.onFinishInput(m_indexInPager, m_inputCell.get_input_values());
            }
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.complete_input), Toast.LENGTH_SHORT).show();
        }
    }


}
