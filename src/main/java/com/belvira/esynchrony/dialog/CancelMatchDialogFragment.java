/*
 * Shows a non-cancelable dialog that asks why a match is being cancelled: the user picks a coded
 * reason from a spinner and must also type free text before submitting. onCreate sets the
 * frameless style, onCreateView builds the view and wires the close and submit buttons, and the
 * static buildDialog creates, configures and shows it in one call. On submit, the chosen code and
 * the typed text go to the OnSubmitReasonListener if one is set, and the dialog then dismisses
 * itself. The close icon dismisses without any callback.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.code.UICodeSpinner;

public class CancelMatchDialogFragment extends DialogFragment
{
    ImageView	m_close;
    UICodeSpinner	m_reason;
    TextView   m_otherreason;
    Button m_submit;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so the close icon and the submit button
        // are the only ways out.
        getDialog().setCancelable(false);
        View		view = inflater.inflate(R.layout.dialogfragment_canclematch, container, false);
        m_close = (ImageView)view.findViewById(R.id.dialog_img_close);
        m_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelMatchDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        m_reason = (UICodeSpinner) view.findViewById(R.id.canclematch_codespinner_reason);
        m_reason.init_by_customCodeNames(getResources().getStringArray(R.array.reject_match_reason_keys),getResources().getStringArray(R.array.reject_match_reasons));
        m_otherreason = (EditText)view.findViewById(R.id.canclematch_edit_otherreason);

        m_submit = (Button) view.findViewById(R.id.canclematch_but_submit);
        m_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; a field holding just spaces has a length above
                // zero and passes.
                if(m_otherreason.getText().length()==0) {
                    m_otherreason.setError("please input reason!");
                    return;
                }
                if(m_onSubmitReasonListener!=null)
                {
                // The selected code is turned into a String before it is handed over, and the
                // dialog closes afterwards even when no listener was set.
                m_onSubmitReasonListener.onSumit(String.valueOf(m_reason.getSelectCode()),m_otherreason.getText().toString());
                }
                CancelMatchDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        return  view;
    }

    OnSubmitReasonListener m_onSubmitReasonListener;
    public void setOnSubmitReasonListener(OnSubmitReasonListener listener)
    {
        m_onSubmitReasonListener = listener;
    }

    public static CancelMatchDialogFragment buildDialog(FragmentManager manager, String tag, OnSubmitReasonListener listener)
    {
        CancelMatchDialogFragment dialog = new CancelMatchDialogFragment();
        // Set before show, so the dialog is non-cancelable from the moment it appears.
        dialog.setCancelable(false);
        dialog.setOnSubmitReasonListener(listener);
        dialog.show(manager, tag);
        return  dialog;
    }

    public interface OnSubmitReasonListener
    {
        void onSumit(String code, String otherreason);
    }
}
