/*
 * Collects app feedback: a reason picked from a UICodeSpinner filled from two string-array
 * resources, plus free text that must not be empty. Submit checks the text, hands the selected
 * code and the text to OnSubmitFeedbackListener if one is set, then dismisses. The close icon
 * dismisses without reporting. buildDialog is the usual entry point and sets the listener before
 * showing the dialog.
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

public class AppFeedbackDialogFragment extends DialogFragment
{

    UICodeSpinner m_reason;

    TextView m_otherreason;

    Button m_submit;

    ImageView m_close;

    OnSubmitFeedbackListener m_onSubmitFeedbackListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);

        View v_layout = inflater.inflate(R.layout.dialogfragment_appfeedback, container, false);

        m_close = (ImageView) v_layout.findViewById(R.id.dialog_img_close);

        m_close.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                AppFeedbackDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        // reason list
        m_reason = (UICodeSpinner) v_layout.findViewById(R.id.appfeedback_codespinner_reason);
        m_reason.init_by_customCodeNames(
                getActivity().getResources().getStringArray(R.array.app_feed_back_reason_keys)
                , getActivity().getResources().getStringArray(R.array.app_feed_back_reason));

        // other reason
        m_otherreason = (EditText) v_layout.findViewById(R.id.appfeedback_edit_otherreason);

        m_submit = (Button) v_layout.findViewById(R.id.appfeedback_but_submit);
        m_submit.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Empty text blocks submission: the field shows an error using the
                // appfeedbackdialog_title string, and the dialog stays open.
                if (m_otherreason.getText().length() == 0)
                {
                    m_otherreason.setError(getResources().getString(R.string.appfeedbackdialog_title));
                    return;
                }
                if (null != m_onSubmitFeedbackListener)
                {
                    // The selected code is converted with String.valueOf and sent next to the
                    // typed reason.
                    m_onSubmitFeedbackListener.onSumit(String.valueOf(m_reason.getSelectCode()), m_otherreason.getText().toString());
                }
                AppFeedbackDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        return v_layout;
    }

    public void setOnSubmitFeedbackListener(OnSubmitFeedbackListener listener)
    {
        m_onSubmitFeedbackListener = listener;
    }

    public AppFeedbackDialogFragment()
    {

    }

    public static AppFeedbackDialogFragment buildDialog(FragmentManager manager, String tag, OnSubmitFeedbackListener listener)
    {
        final AppFeedbackDialogFragment dialog = new AppFeedbackDialogFragment();

        // Made non-cancelable, and onCreateView also makes the underlying dialog non-cancelable,
        // so only the close icon or a valid submit ends it.
        dialog.setCancelable(false);

        dialog.setOnSubmitFeedbackListener(listener);

        dialog.show(manager, tag);

        return dialog;
    }

    public interface OnSubmitFeedbackListener
    {
        /**
         * reason is the selected spinner code as a string; otherReason is the text the user typed.
         */
        void onSumit(String reason, String otherReason);
    }

}
