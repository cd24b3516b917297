/*
 * Text view that shows the current app language. Once setDialogConfig has run, clicking it opens a
 * language choice dialog. The dialog reports back through onChoice, which saves the new language
 * in PreferencesCenter and asks the listener to refresh the UI. Before setDialogConfig is called,
 * this class sets no text and no click handler.
 */
package com.belvira.esynchrony.ui_business.account;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.dialog.ChoiceLanguageDialogFragment;

public class UILanguageChoice extends TextView implements ChoiceLanguageDialogFragment.OnChoiceLanguageListener {

    String m_tag = null;
    FragmentManager m_manager = null;
    OnRefreshUIListener m_listener = null;
    /**
     * Position of the shown language in the LanguageInfo list; it stays -1 until setDialogConfig
     * reads the saved language.
     */
    protected int current_index = -1;

    public UILanguageChoice(Context context) {
        this(context, null);
    }

    public UILanguageChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialogConfig(String tag, FragmentManager manager, OnRefreshUIListener listener) {
        m_tag = tag;
        m_manager = manager;
        m_listener = listener;
        PreferencesCenter instance = PreferencesCenter.getInstance();
        // getInfoByValue falls back to English for an unknown or null saved value, so the text and
        // index are always set. For example, a stored "fr" shows ENGLISH with index 0.
        UILanguageRadioGroup.LanguageInfo infoByValue = UILanguageRadioGroup.LanguageInfo.getInfoByValue(instance.getLanguage());
        setText(infoByValue.showTitle);
        current_index = UILanguageRadioGroup.LanguageInfo.getIndexbyValue(infoByValue.lang_value);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceLanguageDialogFragment.buildDialog(m_tag, current_index, m_manager, UILanguageChoice.this);
            }
        });
    }


    @Override
    public void onChoice(int index, UILanguageRadioGroup.LanguageInfo info) {
        // Choosing the language already shown returns early, which skips both the save and the
        // refresh.
        if (index == current_index) {
            return;
        }
        // The index is updated before saving, so the next dialog opens with the new choice marked.
        current_index = index;
        setText(info.showTitle);
        PreferencesCenter.getInstance().setLanguage(getContext(), info.lang_value);
        if (m_listener != null) {
            m_listener.onRefresh();
        }
    }

    /**
     * 刷新 UI 界面的 接口
     */
    public interface OnRefreshUIListener {
        public void onRefresh();
    }
}
