/*
 * Offers a choice of language from a radio group in a non-cancelable dialog and reports the pick
 * to a listener. buildDialog sets the listener and the starting index before showing, because
 * onCreateView hands m_index to the radio group together with the language list. Submit passes the
 * selected index and its LanguageInfo to OnChoiceLanguageListener, when one is set, then
 * dismisses. The close icon dismisses without reporting.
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
import android.widget.Button;
import android.widget.ImageView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui_business.account.UILanguageRadioGroup;

public class ChoiceLanguageDialogFragment extends DialogFragment
{
    ImageView	m_close;
    UILanguageRadioGroup	m_langgroup;
    Button     m_submit;
    /**
     * Starting selection for the radio group; it defaults to 0 and must be set before the view is
     * created to take effect.
     */
    int		m_index;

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
        // Back presses and outside touches are ignored, leaving the close icon and submit as the
        // only exits.
        getDialog().setCancelable(false);
        View		view = inflater.inflate(R.layout.dialogfragment_choicelanguage, container, false);
        m_langgroup = (UILanguageRadioGroup)view.findViewById(R.id.choicelanguagedialog_langgroup);
        m_langgroup.setDatas(UILanguageRadioGroup.LanguageInfo.getLanguageList(), m_index, null);
        m_close = (ImageView)view.findViewById(R.id.dialog_img_close);
        m_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               ChoiceLanguageDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        m_submit = (Button) view.findViewById(R.id.choicelanguagedialog_submit);
        m_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = m_langgroup.get_selectItemIndex();
                UILanguageRadioGroup.LanguageInfo info = m_langgroup.get_selectData();
                if(m_listener!=null)
                    m_listener.onChoice(index, info);
                // The dialog closes even when no listener is set.
                dismissAllowingStateLoss();
            }
        });
        return  view;
    }

    OnChoiceLanguageListener	m_listener;
    public void setListener(OnChoiceLanguageListener listener)
    {
        m_listener = listener;
    }
    public void setDefaultIndex(int index)
    {
        m_index = index;
    }

    public static ChoiceLanguageDialogFragment buildDialog(String tag, int index, FragmentManager manager, OnChoiceLanguageListener listener)
    {
        ChoiceLanguageDialogFragment dialog = new ChoiceLanguageDialogFragment();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        dialog.setDefaultIndex(index);
        dialog.show(manager, tag);
        return  dialog;
    }


    public interface OnChoiceLanguageListener
    {
        void onChoice(int index, UILanguageRadioGroup.LanguageInfo lang);
    }
}
