/*
 * Fills one history row from a HistoryMatcherInfo and wires its taps. The photo and the middle
 * area both ask the listener to view the matcher's profile, and the right button, when shown, asks
 * for its action. Each handler reads the account number, position and listener from fields when
 * clicked. So although listeners are set anew on every bind, the values from the latest setData
 * are always the ones used.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.HistoryMatcherInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;
import com.belvira.esynchrony.utils.StringHelper;

/**
 * History row. The right button is shown only when dataType is 1, and the message line is hidden
 * when it is empty.
 */
public class HistoryViewHolder  extends RecyclerView.ViewHolder{
    UICircularUserPhoto m_userphoto;  //头像
    ImageView m_right_action;
    LinearLayout middleLayout;
    /**
     * Position given at the last setData and reported with each tap.
     */
    int m_position;
    /**
     * Account number passed back to the listener to identify the matcher.
     */
    String m_macc_no; //acc_no
    TextView m_reason; //消息

    protected TextView m_name2age;              //用户名
    protected TextView m_career2ethnicity;      //职业、年龄

    OnRecyclerItemRightActionListener m_onRecyclerItemRightActionListener;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        // Views are looked up once per holder and reused across binds.
        m_userphoto = (UICircularUserPhoto) itemView.findViewById(R.id.uibaselistitem_userphoto);
        m_name2age = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_name2age);
        m_career2ethnicity = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_career2ethnicity);
        m_reason = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_reason);
        middleLayout = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_middle);
        m_right_action = (ImageView) itemView.findViewById(R.id.uibaselistitem_right_action);
    }

    public void setData(HistoryMatcherInfo datas, int position,OnRecyclerItemRightActionListener onRecyclerItemRightActionListener) {
        // These fields are read by the click listeners, so they must be set before any click can
        // fire.
        m_macc_no = datas.acc_no;
        m_position = position;
        // A null listener is allowed; every click handler checks it and does nothing when it is
        // null.
        m_onRecyclerItemRightActionListener = onRecyclerItemRightActionListener;

        //如果没有message则隐藏
        if(StringHelper.isNotEmpty(datas.message)){
            m_reason.setText(datas.message);
            m_reason.setVisibility(View.VISIBLE);
        }else{
            // Hides the view; the branch above makes it visible again when a recycled row has a
            // message.
            m_reason.setVisibility(View.INVISIBLE);
        }

        m_name2age.setText(datas.nname);
        // Career and age share one view, e.g. career "Chef" and age 31 give "Chef, 31".
        m_career2ethnicity.setText(datas.career+", "+datas.age);
        // The placeholder follows the gender stored for matches, not a field of the row's data.
        m_userphoto.setUserphotoinfo(datas.filename, PreferencesCenter.getInstance().getMatchGender());
        m_userphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onRecyclerItemRightActionListener != null) {
                    m_onRecyclerItemRightActionListener.onViewMatchProfile(m_macc_no,m_position);
                }
            }
        });
        // Makes the same call as the photo's handler, so tapping the name area also opens the
        // profile.
        middleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onRecyclerItemRightActionListener != null) {
                    m_onRecyclerItemRightActionListener.onViewMatchProfile(m_macc_no,m_position);
                }
            }
        });
        //dataType为1时显示右侧按钮
        if(datas.dataType==1){
            m_right_action.setVisibility(View.VISIBLE);
            m_right_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m_onRecyclerItemRightActionListener != null) {
                        m_onRecyclerItemRightActionListener.onRightAction(m_macc_no,m_position);
                    }
                }
            });
        }else{
            // GONE also frees the button's space, so rows without it lay out differently. A
            // listener from an earlier bind stays attached but cannot be tapped while the button
            // is hidden.
            m_right_action.setVisibility(View.GONE);
        }
    }
}
