/*
 * Shows a multi-select code grid in a dialog that can't be cancelled and reports the picks back
 * through a listener. buildDialog stores the code-type spec, default codes and listener on a new
 * instance and shows it. onCreateView then finds the views, and dangdingData parses the spec, sets
 * up the grid, applies the defaults and wires the submit button. Submitting checks the selection
 * count against the parsed limits, passes names and codes to the listener and dismisses. onStart
 * sizes the window to a share of the screen.
 */
package com.belvira.esynchrony.ui.code;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvira.esynchrony.R;

/**
 * 多选
 */
public class CodeMulSelectDialog extends DialogFragment {

    UICodeMulSelect m_codemulselect;
    Button m_submit;
    TextView m_tip;

    String m_codeType;
    String m_defaultValue ;
    OnCodeMulSelectListener m_listener ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-frame style over the Holo light min-width dialog theme; onStart later sets the actual
        // window size.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches don't close it; in this code the submit path is what
        // dismisses it.
        getDialog().setCancelable(false);

        View view = inflater.inflate(R.layout.dialogfragment_codemulselectdialog, container, false);

        m_submit = (Button) view.findViewById(R.id.codemulselectdialog_sumbit);
        m_codemulselect = (UICodeMulSelect) view.findViewById(R.id.codemulselectdialog_codemulselect);
        m_tip = (TextView) view.findViewById(R.id.codemulselectdialog_tip);

        // Runs after the views are found because it fills them, and it expects m_codeType to have
        // been set by buildDialog.
        dangdingData();

        return view;
    }


    /**
     * Parses m_codeType as a type, optionally followed by '#min|max'. For example, "colors#2|4"
     * gives type "colors", min 2 and max 4; "colors#0" gives min 0 and no max; "colors" keeps min
     * 1 and no max. A non-numeric limit makes Integer.valueOf throw.
     */
    private void dangdingData() {

        String codetype ="";
        int minNumber = 1;
        int maxNumber = UICodeMulSelect.MAXSELECT_NOLIMIT;

        String[] split = m_codeType.split("#");
        if (split.length > 0) {
            codetype = split[0];
            if (split.length > 1) {
                // The bar is escaped because split takes a regular expression.
                String[] split1 = split[1].split("\\|");
                if (split1.length > 0) {
                    minNumber = Integer.valueOf(split1[0]);
                }
                if (split1.length > 1) {
                    maxNumber = Integer.valueOf(split1[1]);
                }
            }
        }

        m_codemulselect.init_by_codeType(codetype,minNumber,maxNumber);
        // Defaults are applied after init_by_codeType, because they mark items on the adapter that
        // call creates.
        if (m_defaultValue != null && m_defaultValue.length() > 0) {
            m_codemulselect.setDefaultSelectByCodes(m_defaultValue);
        }
        m_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_selectCodes();
            }
        });

        // Read after init so the tip reflects the parsed limits.
        m_tip.setText(m_codemulselect.getTipInfo());
        m_codemulselect.setFocusable(false);
    }

    /**
     * Submits the selection only when its count keeps to the min/max limits; otherwise the dialog
     * stays open with its tip.
     */
    private void check_selectCodes() {
        if (!m_codemulselect.checkConformConstraints()) {
            return;
        }

        String codes = m_codemulselect.get_selectcodes();
        String names = m_codemulselect.get_selectNames();
        if ( m_listener != null){
            // Names arrive joined by " , " and codes by "|", both in grid order.
            m_listener.onMulSelect(names,codes);
        }
        // Allows dismissal even after the activity's state has been saved, where a plain dismiss
        // would throw.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // 85% of the screen width and 75% of its height; for example, 1080x1920 pixels gives
            // 918x1440.
            dialog.getWindow().setLayout(
                    (int) (dm.widthPixels * 0.85),
                    (int) (dm.heightPixels * 0.75));
        }
    }


    public static CodeMulSelectDialog buildDialog(String codeType,String defaultSelectCodes, FragmentManager fragmentManager, String alertTag, OnCodeMulSelectListener listener){
        CodeMulSelectDialog dialog = new CodeMulSelectDialog();
        dialog.setCancelable(false);
        dialog.m_codeType = codeType;
        dialog.m_listener = listener;
        dialog.m_defaultValue = defaultSelectCodes;
        dialog.show(fragmentManager, alertTag);
        return dialog;
    }


    public interface OnCodeMulSelectListener{

        void onMulSelect(String selectTitles ,String selectCodes);
    }
}
