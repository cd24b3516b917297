/*
 * Binds one favorite row. setData stores the account number, position and listener in fields and
 * fills the name, career-and-age and last-action-time text. It loads the circular photo with the
 * preferred match gender and then sets three click handlers. Tapping the photo or the middle area
 * asks the listener to open the match profile, and the right area triggers onRightAction; each
 * handler reports the account number and position from the latest bind.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.FavoriteMatcherInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;
import com.belvira.esynchrony.utils.StringHelper;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    UICircularUserPhoto m_userphoto;  //头像
    LinearLayout m_right_action;
    LinearLayout middleLayout;
    /**
     * Position from the most recent setData; it is not updated when items shift without a rebind,
     * so clicks report this bound value.
     */
    int m_position;
    String m_macc_no;

    protected TextView m_name2age;              //用户名
    protected TextView m_career2ethnicity;      //职业、年龄
    private TextView lastActionTimeTv; // 最后交互时间

    /**
     * May be null; every click handler checks it before calling.
     */
    OnRecyclerItemRightActionListener m_onRecyclerItemRightLeftActionListener;

    public FavoriteViewHolder(View itemView) {
        super(itemView);
        m_userphoto = (UICircularUserPhoto) itemView.findViewById(R.id.uibaselistitem_userphoto);
        m_name2age = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_name2age);
        m_career2ethnicity = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_career2ethnicity);
        m_right_action = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_right_action);
        middleLayout = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_middle);
        lastActionTimeTv = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_lastactiontime);
    }

    public void setData(FavoriteMatcherInfo datas, int position, OnRecyclerItemRightActionListener onRecyclerItemRightLeftActionListener) {
        m_macc_no = datas.acc_no;
        m_position = position;
        m_onRecyclerItemRightLeftActionListener = onRecyclerItemRightLeftActionListener;
        m_name2age.setText(datas.nname);
        // Produces "career, age", for example "Designer, 31".
        m_career2ethnicity.setText(datas.career+", "+datas.age);
        lastActionTimeTv.setText(datas.lastActionTime);

        // Hides the view when there is no time and shows it otherwise, since rows are recycled
        // across items.
        if (StringHelper.isEmpty(datas.lastActionTime)) {
            // INVISIBLE keeps the view's space in the layout, so rows with and without a time keep
            // the same shape.
            lastActionTimeTv.setVisibility(View.INVISIBLE);
        } else {
            lastActionTimeTv.setVisibility(View.VISIBLE);
        }

        m_userphoto.setUserphotoinfo(datas.filename, PreferencesCenter.getInstance().getMatchGender());

        // The handlers read fields rather than the parameters, and each bind installs new handler
        // objects on the same views, so a click reports whatever the last bind stored.
        m_userphoto.setOnClickListener(new View.OnClickListener() {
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
        // Routes to onRightAction instead of onViewMatchProfile; what the action does is decided
        // by the listener.
        m_right_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onRecyclerItemRightLeftActionListener != null) {
                    m_onRecyclerItemRightLeftActionListener.onRightAction(m_macc_no,m_position);
                }
            }
        });
    }
}
