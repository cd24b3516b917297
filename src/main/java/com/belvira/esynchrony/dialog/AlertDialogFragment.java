/*
 * Shows a frameless, non-cancelable alert with an optional title, an optional message and up to
 * two buttons. Callers configure it through chained setters that only store values in fields.
 * onCreateView reads those fields when it builds the view, so the setters must run before the view
 * is created. Each button dismisses the dialog and then reports which button was pressed through
 * OnClickListener with a fixed number.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.StringHelper;

public class AlertDialogFragment extends DialogFragment
{
    String m_title = null;
    String m_message = null;

    String m_negative_title = null;
    OnClickListener m_negative_listener = null;
    /**
     * Set only by setNegativeButton; decides whether the negative button is shown at all, whether
     * or not its title or listener is null.
     */
    boolean m_is_contain_negative = false;

    String m_positive_title = null;
    OnClickListener m_positive_listener = null;
    boolean m_is_contain_positive = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.BaseAlertDialogStyle);
    }

    public AlertDialogFragment()
    {

    }

    /**
     * Returns this so calls can be chained, as the other setters also do.
     */
    public AlertDialogFragment setTitle(String title)
    {
        m_title = title;

        return this;
    }

    public AlertDialogFragment setMessage(String message)
    {
        m_message = message;

        return this;
    }

    public AlertDialogFragment setNegativeButton(String title, OnClickListener listener)
    {
        m_negative_title = title;
        m_negative_listener = listener;
        m_is_contain_negative = true;
        return this;
    }

    public AlertDialogFragment setPositiveButton(String title, OnClickListener listener)
    {
        m_positive_title = title;
        m_positive_listener = listener;
        m_is_contain_positive = true;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches no longer dismiss it, so the user leaves only through a
        // button.
        setCancelable(false);

        View v_layout = inflater.inflate(R.layout.dialogfragment_alert, container, false);

        // Title
        TextView txt_title = (TextView) v_layout.findViewById(R.id.alertdialog_text_title);

        // When StringHelper.isNotEmpty rejects the title, the view is set to GONE so it takes no
        // layout space; the message follows the same rule.
        if (StringHelper.isNotEmpty(m_title))
        {
            txt_title.setText(m_title);
            txt_title.setVisibility(View.VISIBLE);

        }
        else
        {

            txt_title.setVisibility(View.GONE);
        }

        // Message
        TextView txt_message = (TextView) v_layout.findViewById(R.id.alertdialog_text_message);

        if (StringHelper.isNotEmpty(m_message))
        {
            txt_message.setText(m_message);
            txt_message.setVisibility(View.VISIBLE);
        }
        else
        {
            txt_message.setVisibility(View.GONE);
        }

        // negative
        if (true == m_is_contain_negative)
        {
            TextView txt_negative = (TextView) v_layout.findViewById(R.id.alertdialog_txt_negative);
            txt_negative.setVisibility(View.VISIBLE);
            txt_negative.setText(m_negative_title);
            txt_negative.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The dialog is dismissed first and the listener is optional, so a button
                    // added with a null listener just closes the dialog.
                    AlertDialogFragment.this.dismiss();
                    if (null != m_negative_listener)
                    {
                        // 1 identifies the negative button
                        m_negative_listener.onClick(1);
                    }
                }
            });
        }

        // positive
        if (true == m_is_contain_positive)
        {
            TextView txt_positive = (TextView) v_layout.findViewById(R.id.alertdialog_txt_positive);
            txt_positive.setVisibility(View.VISIBLE);

            // When the positive button is alone, it gets the all-corner background drawable
            // instead of the layout's default.
            if (false == m_is_contain_negative)
            {
                txt_positive.setBackgroundResource(R.drawable.alertdialog_txt_positive_bg_allcorner);

            }
            txt_positive.setText(m_positive_title);
            txt_positive.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    AlertDialogFragment.this.dismiss();
                    if (null != m_positive_listener)
                    {
                        // 2 identifies the positive button
                        m_positive_listener.onClick(2);
                    }
                }
            });
        }

        return v_layout;
    }

    /**
     * One listener type serves both buttons, so a shared listener can tell them apart by which.
     */
    public interface OnClickListener
    {
        void onClick(int which);
    }
}
