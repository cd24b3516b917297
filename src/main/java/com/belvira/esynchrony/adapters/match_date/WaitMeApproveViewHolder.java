/*
 * Holds the views of one awaiting-approval row and fills them from a matcher record. setData
 * copies the record's account number, the row position and the listener into fields. It then sets
 * the name, the "career, age" line, the last-action time and the photo, and attaches the click
 * handlers. The photo and the middle block both report onViewMatchProfile, the right block reports
 * onRightAction and the left block reports OnLeftAction, each with the stored account number and
 * position.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.WaitMeApproveMatcherInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;
import com.belvira.esynchrony.utils.StringHelper;

public class WaitMeApproveViewHolder extends RecyclerView.ViewHolder {

    protected TextView m_name2age;
    protected TextView m_career2ethnicity;
    UICircularUserPhoto m_userphoto;
    LinearLayout m_right_action, m_left_action, middleLayout;

    private TextView lastActionTimeTv;

    /**
     * Account number and position of the record bound last; every click handler reads these fields
     * when it runs, so after the holder is recycled, clicks report the new record.
     */
    String m_macc_no;
    int m_position;

    OnRecyclerItemRightLeftActionListener m_onRecyclerItemRightLeftActionListener;

    public WaitMeApproveViewHolder(View itemView) {
        super(itemView);
        m_userphoto = (UICircularUserPhoto) itemView.findViewById(R.id.uibaselistitem_userphoto);
        m_name2age = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_name2age);
        m_career2ethnicity = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_career2ethnicity);
        m_right_action = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_right_action);
        m_left_action = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_left_action);
        middleLayout = (LinearLayout) itemView.findViewById(R.id.uibaselistitem_middle);
        lastActionTimeTv = (TextView) itemView.findViewById(R.id.uibaselistitem_txt_lastactiontime);
    }

   public void setData(WaitMeApproveMatcherInfo waitMeApproveMatcherInfo, int position, OnRecyclerItemRightLeftActionListener onRecyclerItemRightLeftActionListener) {

       m_macc_no = waitMeApproveMatcherInfo.acc_no;
       m_position = position;
       m_onRecyclerItemRightLeftActionListener = onRecyclerItemRightLeftActionListener;

       m_name2age.setText(waitMeApproveMatcherInfo.nname);
       // Age is appended after a comma, so a record with career "Engineer" and age 29 shows
       // "Engineer, 29".
       m_career2ethnicity.setText(waitMeApproveMatcherInfo.career + ", " + waitMeApproveMatcherInfo.age);

       // The text is set before the visibility check, so an empty value still replaces the old
       // text. INVISIBLE rather than GONE keeps the view's space, so the row layout does not
       // shift.
       lastActionTimeTv.setText(waitMeApproveMatcherInfo.lastActionTime);
       if (StringHelper.isEmpty(waitMeApproveMatcherInfo.lastActionTime)) {
           lastActionTimeTv.setVisibility(View.INVISIBLE);
       } else {
           lastActionTimeTv.setVisibility(View.VISIBLE);
       }

       // Gender comes from the global preferences and not from the record, so every row uses the
       // same setting.
       m_userphoto.setUserphotoinfo(waitMeApproveMatcherInfo.filename, PreferencesCenter.getInstance().getMatchGender());

       // New listener objects are made on each bind and replace any set earlier on the same views.
       m_userphoto.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // This null check lets the adapter be built without a listener.
               if (m_onRecyclerItemRightLeftActionListener != null) {
                   m_onRecyclerItemRightLeftActionListener.onViewMatchProfile(m_macc_no, m_position);
               }
           }
       });
       // Same callback as the photo, so tapping either the photo or the middle block opens the
       // same profile.
       middleLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (m_onRecyclerItemRightLeftActionListener != null) {
                   m_onRecyclerItemRightLeftActionListener.onViewMatchProfile(m_macc_no, m_position);
               }
           }
       });
       m_right_action.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               if (m_onRecyclerItemRightLeftActionListener != null) {
                   m_onRecyclerItemRightLeftActionListener.onRightAction(m_macc_no, m_position);
               }
           }
       });
       m_left_action.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (m_onRecyclerItemRightLeftActionListener != null) {
                   m_onRecyclerItemRightLeftActionListener.OnLeftAction(m_macc_no, m_position);
               }
           }
       });


   }


}
