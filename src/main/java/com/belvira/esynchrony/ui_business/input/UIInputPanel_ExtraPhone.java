/*
 * A two-question page whose extra part uses a phone layout with two checkboxes and a tappable
 * protocol text. init_extraview swaps in that layout, set_PanelData finds the boxes and text after
 * the parent has inflated it, and checkAndContinue replaces the parent's rule with one that also
 * needs both boxes checked.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.utils.StringHelper;

public class UIInputPanel_ExtraPhone extends UIInputPanel_Extra {

    CheckBox checkbox_single;
    CheckBox checkbox_protocol;

    TextView txt_protocol; // click this to open the protocol page


    public UIInputPanel_ExtraPhone(Context context) {
        super(context);
    }

    @Override
    void init_extraview() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        extraview = inflater.inflate(R.layout.uiinputpanel_extraphone, null);
    }

    @Override
    public void set_PanelData(PanelData panelData, int indexInPager) {

        super.set_PanelData(panelData, indexInPager);

        // These lookups must follow super.set_PanelData, which is where extraview gets inflated.
        checkbox_protocol = (CheckBox) extraview.findViewById(R.id.uiinputpanel_extra_checkbox_protocol);
        checkbox_single = (CheckBox) extraview.findViewById(R.id.uiinputpanel_extra_checkbox_single);

        txt_protocol = (TextView) extraview.findViewById(R.id.uiinputpanel_extra_txt_protocol);
        txt_protocol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the protocol URL with an ACTION_VIEW intent, leaving the choice of app to
                // the system.
                Uri uri = Uri.parse(UriBuilder.getProtocolURl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        });

    }

    /**
     * Needs main input first; an empty extra value shows the number_not_fill toast and stops. Only
     * with both boxes checked are both values stored and the listener told; with a box unchecked,
     * or no main input, nothing is stored and no message is shown. The extra cell is judged by its
     * value string, not by isAlreadyInput.
     */
    @Override
    void checkAndContinue() {
        if (m_inputCell.isAlreadyInput()) {
            if (StringHelper.isEmpty(inputCellExtra.get_input_values())) {
                Toast.makeText(getContext(), R.string.number_not_fill, Toast.LENGTH_SHORT).show();
                return;
            }

            if (checkbox_protocol.isChecked() && checkbox_single.isChecked()) {

                m_panelData.setColumnInputValue(m_inputCell.get_input_values());
                PanelData_Extra panelData_extra = (PanelData_Extra) m_panelData;
                panelData_extra.setExtraColumnInputValue(inputCellExtra.get_input_values());
                if (m_finishInputListener != null) {
                    m_finishInputListener.onFinishInput(m_indexInPager, m_inputCell.get_input_values());
                }

            }
        }
    }


}
