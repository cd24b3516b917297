/*
 * Binds one row of the wait-approve list. setData stores the account number, position and listener
 * in fields, fills the name, the "career, age" text and the last action time, and loads the
 * circular photo with the preferred match gender. It then wires four click targets: the photo and
 * middle area open the profile, the right area calls onRightAction, and the left area calls
 * OnLeftAction. The left area shows only while the item still needs a reminder sent, a flag that
 * upgrade_sendRemind in the adapter clears.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.WaitHerApproveMatcherInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;
import com.belvira.esynchrony.utils.StringHelper;

public class WaitHerApproveViewHolder extends RecyclerView.ViewHolder{

    UICircularUserPhoto m_photo;  //头像
    LinearLayout m_left_action;
    LinearLayout m_right_action;
    LinearLayout middleLayout;
    /**
     * Position from the latest setData; clicks report this value, not a live adapter position.
     */
    int m_position;
    String m_macc_no;
    protected TextView m_name2age;              //用户名
    protected TextView m_career2ethnicity;      //职业、年龄
    private TextView lastActionTimeTv; // 最后交互时间
    /**
     * Null is allowed; each click handler skips the call when it is null.
     */
    OnRecyclerItemRightLeftActionListener m_onRecyclerItemRightLeftActionListener;

    public WaitHerApproveViewHolder(View itemView) {
        super(itemView);
        m_photo = (UICircularUserPhoto) itemView.findViewById(R.id.uibaselistitem_userphoto);
        m_name2age = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_name2age);
        m_career2ethnicity = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_career2ethnicity);

        m_right_action = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_right_action);
        m_left_action = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_left_action);
        middleLayout = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_middle);
        lastActionTimeTv = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_lastactiontime);

    }

    public void setData(WaitHerApproveMatcherInfo datas, int position, OnRecyclerItemRightLeftActionListener onRecyclerItemRightLeftActionListener) {
        m_macc_no = datas.acc_no;
        m_position = position;
        m_onRecyclerItemRightLeftActionListener = onRecyclerItemRightLeftActionListener;
        m_name2age.setText(datas.nname);
        // For example, career "Engineer" and age 29 give "Engineer, 29".
        m_career2ethnicity.setText(datas.career + ", " + datas.age);
        lastActionTimeTv.setText(datas.lastActionTime);
        // Hides the view when there is no time and shows it otherwise, so a recycled row is reset.
        if (StringHelper.isEmpty(datas.lastActionTime)) {
            // INVISIBLE keeps the text's space, unlike the GONE used for the left action below.
            lastActionTimeTv.setVisibility(View.INVISIBLE);
        } else {
            lastActionTimeTv.setVisibility(View.VISIBLE);
        }

        m_photo.setUserphotoinfo(datas.filename, PreferencesCenter.getInstance().getMatchGender());
        // The handlers read the fields, so after a rebind they report the new row's account number
        // and position.
        m_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onRecyclerItemRightLeftActionListener != null) {
                    m_onRecyclerItemRightLeftActionListener.onViewMatchProfile(m_macc_no,m_position);
                }
            }
        });
        middleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onRecyclerItemRightLeftActionListener != null) {
                    m_onRecyclerItemRightLeftActionListener.onViewMatchProfile(m_macc_no,m_position);
                }
            }
        });
        m_right_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onRecyclerItemRightLeftActionListener != null) {
                    m_onRecyclerItemRightLeftActionListener.onRightAction(m_macc_no,m_position);
                }
            }
        });
        // Installed even when the left area ends up hidden; a GONE view receives no clicks.
        m_left_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onRecyclerItemRightLeftActionListener != null) {
                    m_onRecyclerItemRightLeftActionListener.OnLeftAction(m_macc_no,m_position);
                }
            }
        });
        //需要发送提醒时才显示左侧按钮
        if(datas.is_needSendReminder){
            m_left_action.setVisibility(View.VISIBLE);
        }else{
            // GONE frees the area's space in the layout; setting a value in both branches resets a
            // recycled row that showed the button before.
            m_left_action.setVisibility(View.GONE);
        }
    }
}
