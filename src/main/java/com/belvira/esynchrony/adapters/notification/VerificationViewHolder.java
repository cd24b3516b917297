/*
 * Fills the single verification row. bangdingData asks VerificationInfo which verification kind is
 * needed, picks the matching icon and message for kinds 1 to 4, and wires the right action block
 * to report that kind through onVerification.
 */
package com.belvira.esynchrony.adapters.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.notification.VerificationInfo;
import com.prireza.commonlib.utils.HttpHelper;

public class VerificationViewHolder extends RecyclerView.ViewHolder {
    TextView m_reason;
    LinearLayout m_rightAction;
    ImageView m_verificationImg;
    NotificationsAdapter.OnNotificationsListener m_listener;
    /**
     * Verification kind from the last bind; the click handler reads this field when it runs, so a
     * click follows any rebinding.
     */
    int m_verifiType;


    public VerificationViewHolder(View itemView) {
        super(itemView);

        m_reason = (TextView)itemView.findViewById(R.id.uinotificationitem_verificationReason);
        m_rightAction = (LinearLayout)itemView.findViewById(R.id.uibaselistitem_right_action);
        m_verificationImg = (ImageView)itemView.findViewById(R.id.uinotificationitem_verificationImg);
    }

    public void bangdingData(Context context,
                             VerificationInfo verificationInfo,
                             NotificationsAdapter.OnNotificationsListener listener) {

        m_listener = listener;
        m_verifiType = verificationInfo.get_needverificationType();

        // A kind outside 1–4 sets no image or text, so the views keep what an earlier bind gave
        // them.
        switch (m_verifiType) {
            case 1: {

                m_verificationImg.setImageResource(R.drawable.ic_verification_id);
                // The message resource goes through HttpHelper.fromHtml before being set, so any
                // markup in it is parsed rather than shown as literal tags.
                m_reason.setText(HttpHelper.fromHtml(context.getResources().getString(R.string.notification_verification_id)));
                break;
            }
            case 2: {

                m_verificationImg.setImageResource(R.drawable.ic_verification_income);
                m_reason.setText(HttpHelper.fromHtml(context.getResources().getString(R.string.notification_verification_income)));
                break;
            }
            case 3: {

                m_verificationImg.setImageResource(R.drawable.ic_verification_work);
                m_reason.setText(HttpHelper.fromHtml(context.getResources().getString(R.string.notification_verification_work)));
                break;
            }
            case 4: {

                m_verificationImg.setImageResource(R.drawable.ic_verification_education);
                m_reason.setText(HttpHelper.fromHtml(context.getResources().getString(R.string.notification_verification_education)));
                break;
            }
        }


        // The handler is attached on every bind, even when no case matched, so a click still
        // reports the stored kind.
        m_rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener may be null, as the adapter passes on whatever it was given.
                if (m_listener != null) {
                    m_listener.onVerification(m_verifiType);
                }

            }
        });

    }


}
