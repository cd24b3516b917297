/*
 * Inflates its layout and passes counts straight through to the UINumberTip inside it; no count is
 * stored here.
 */
package com.belvira.esynchrony.ui_business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvira.esynchrony.R;
import com.prireza.commonlib.widget.UINumberTip;

//这是一个代表用户最新消息 数量的控件
public class UIMessageTip extends LinearLayout {

    RelativeLayout m_contain = null;
    UINumberTip m_tip = null;

    public UIMessageTip(Context context) {
        this(context, null);
    }

    public UIMessageTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uimessagetip, this);
        m_contain = (RelativeLayout) findViewById(R.id.uimessagetip_contain);
        m_tip = (UINumberTip) findViewById(R.id.uimessagetip_tip);
    }

    /**
     * 设置消息数量
     */
    public void setTipNumber(int number) {
        // How the number is displayed, including zero or negative counts, is decided entirely by
        // UINumberTip.showNumberTip.
        m_tip.showNumberTip(number);
    }
}
