/*
 * Binds one notification row and sets up its action buttons according to the notification type.
 * bangdingData stores the listener, account number, position and type in fields, sets the time,
 * message and photo, looks up the action views, then calls setActionsByType. That method shows or
 * hides the left block and passes drawable, string and colour resources to setLeftAction and
 * setRightAction. Those helpers style a block and attach a click handler that sends the account
 * number, position and type to the listener. A click on the photo reports onShowProfile with the
 * same three values.
 */
package com.belvira.esynchrony.adapters.notification;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.notification.NotificationMatcherInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;

public class MatcherBusinessViewHolder extends RecyclerView.ViewHolder {

    NotificationsAdapter.OnNotificationsListener m_listener;
    private UICircularUserPhoto m_photo;
    private TextView lastActionTimeTv, reasonTv, rightActionTv, leftActionTv;
    private String m_macc_no;
    private int m_position;
    private int mBusinessType;
    private ImageView rightActionImg, leftActionImg;
    /**
     * Kept from construction and used to resolve the string and colour resources for the action
     * labels.
     */
    private Context mContext;
    private LinearLayout rightActionLayout,leftActionLayout;


    /**
     * Only the reason, time and photo views are found here. The action views are looked up in
     * bangdingData, so setActionsByType and its helpers must not run before that lookup.
     */
    public MatcherBusinessViewHolder(View itemView,Context context) {
        super(itemView);


        reasonTv = (TextView) itemView.findViewById(R.id.notification_reason);
        lastActionTimeTv = (TextView) itemView.findViewById(R.id.notification_time);
        m_photo = (UICircularUserPhoto ) itemView.findViewById(R.id.notification_userphoto);

        mContext= context;

    }

    public void bangdingData(int position, final NotificationMatcherInfo data, NotificationsAdapter.OnNotificationsListener listener) {

        lastActionTimeTv.setText(data.lastActionTime);
        m_listener = listener;
        m_macc_no = data.acc_no;
        m_position = position;
        // The type is stored in a field so that every click handler reports the type of the record
        // bound now, not the one bound when the handler was made.
        mBusinessType =data.type;
        m_photo.setUserphotoinfo(data.filename,
                PreferencesCenter.getInstance().getMatchGender());

        m_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    m_listener.onShowProfile(m_macc_no,m_position, mBusinessType);
                }
            }
        });

        reasonTv.setText(data.message);

        // These lookups run on every bind and must come before setActionsByType, which uses all
        // six fields.
        rightActionLayout = (LinearLayout)itemView.findViewById(R.id.notification_right_action);
        leftActionLayout= (LinearLayout)itemView.findViewById(R.id.notification_left_action);
        leftActionImg = (ImageView)itemView.findViewById(R.id.leftaction_img);
        leftActionTv = (TextView)itemView.findViewById(R.id.leftaction_txt);
        rightActionImg = (ImageView)itemView.findViewById(R.id.rightaction_img);
        rightActionTv = (TextView)itemView.findViewById(R.id.rightaction_txt);
        setActionsByType(data.type);

    }

    /**
     * Types 3 and 4 share one layout, and 1 and 6 share the two-button layout. Every case except 1
     * and 6 hides the left block. A type with no case leaves the action views untouched.
     */
    private void setActionsByType(int type){



        switch (type){
            case 3:
            case 4:
            {
                leftActionLayout.setVisibility(View.GONE);
                setRightAction(R.drawable.icon_notification_question, R.string.notification_see_profile_question,R.color.black);
                break;
            }
            case 1:
            case 6:
            {
                // VISIBLE is set explicitly because a recycled holder may have hidden the block
                // for another type. For example, a holder last bound to type 2 has the left block
                // GONE, and rebinding it to type 1 shows the block again.
                leftActionLayout.setVisibility(View.VISIBLE);
                setLeftAction(R.drawable.ic_reject, R.string.match_action_reject, R.color.dep_red);
                setRightAction(R.drawable.ic_accept, R.string.match_action_accept, R.color.tab_green);
                break;
            }
            case 2:
            {
                leftActionLayout.setVisibility(View.GONE);
                setRightAction(R.drawable.ic_date_feedback_white, R.string.notification_datefeedback_submit_title,R.color.white);
                break;
            }
            case 5: {
                leftActionLayout.setVisibility(View.GONE);
                setRightAction(R.drawable.icon_notification_question, R.string.notification_see_profile,R.color.black);
                break;
            }
            case 7:

            {
                leftActionLayout.setVisibility(View.GONE);
                setRightAction(R.drawable.ic_setdate_white, R.string.notification_set_date,R.color.white);
                break;
            }
        }
    }


    private void setLeftAction(@DrawableRes int resActionImg,@StringRes int  resActionTxt,int actionColor){
        leftActionImg.setImageResource(resActionImg);
        // The label is upper-cased with String.toUpperCase, which uses the default locale.
        leftActionTv.setText(mContext.getString(resActionTxt).toUpperCase());
        // actionColor is a colour resource id, resolved through ContextCompat, not a packed colour
        // value.
        leftActionTv.setTextColor(ContextCompat.getColor(mContext,actionColor));
        leftActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    m_listener.onLeftAction(m_macc_no,m_position,mBusinessType);
                }
            }
        });

    }

    private void setRightAction(@DrawableRes int resActionImg,@StringRes int  resActionTxt,int actionColor){
        rightActionImg.setImageResource(resActionImg);
        rightActionTv.setText(mContext.getString(resActionTxt).toUpperCase());
        rightActionTv.setTextColor(ContextCompat.getColor(mContext,actionColor));
        // This replaces the handler from any earlier bind; the handler reads the fields when
        // clicked, so it reports the record bound now.
        rightActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    m_listener.onRightAction(m_macc_no,m_position,mBusinessType);
                }
            }
        });

    }

}
