/*
 * Shows a notification list that may begin with one verification row ahead of the matcher
 * notifications. Whether that row exists comes from verificationInfo.isNeedVerification().
 * getItemViewType, getItemCount, onBindViewHolder and delete_notificationMatcherItem all shift
 * positions by an offset of one when it does. View type 0 builds a VerificationViewHolder and any
 * other type builds a MatcherBusinessViewHolder; both get the same listener.
 */
package com.belvira.esynchrony.adapters.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.notification.NotificationMatcherInfo;
import com.belvira.esynchrony.models.notification.VerificationInfo;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context m_context;
    private LayoutInflater mInflater;
    private List<NotificationMatcherInfo> notificationMatcherInfoList;
    private VerificationInfo verificationInfo;
    private OnNotificationsListener m_listener;

    /**
     * Callbacks raised by the row holders: type is the notification's type, and verifiType is the
     * verification kind reported by VerificationInfo.
     */
    public interface OnNotificationsListener {
        void onShowProfile(String acc_no, int position, int type);

        void onRightAction(String acc_no, int position, int type);

        void onLeftAction(String acc_no, int position, int type);

        void onVerification(int verifiType);




    }

    public NotificationsAdapter(Context context, List<NotificationMatcherInfo> notificationMatcherInfo, VerificationInfo verificationInfoWith, OnNotificationsListener listener) {
        mInflater = LayoutInflater.from(context);
        notificationMatcherInfoList = notificationMatcherInfo;
        m_listener = listener;
        m_context = context;
        verificationInfo = verificationInfoWith;
    }


    /**
     * Takes an adapter position, not a list index. With the verification row shown, position 3
     * removes list index 2, so the position must be at least 1 in that case. No notify method is
     * called here, so the caller must refresh the RecyclerView.
     */
    public void delete_notificationMatcherItem(int position) {

        int offset = verificationInfo.isNeedVerification() ? 1 : 0;
        this.notificationMatcherInfoList.remove(position - offset);
    }

    /**
     * Sets the matching verification field to "P" and then calls checkVerification; a kind outside
     * 1–4 changes no field but still reaches that call. The offset is read again on every count
     * and bind, so the caller should refresh afterwards.
     */
    public void updateVerificationInfo(int verifiType) {
        switch (verifiType) {
            case 1:
                verificationInfo.id_verify = "P";
                break;
            case 2:
                verificationInfo.income_verify = "P";
                break;
            case 3:
                verificationInfo.work_verify = "P";
                break;
            case 4:
                verificationInfo.edu_verify = "P";
                break;
        }
        verificationInfo.checkVerification();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the verification row, and only while verification is needed.
        return (position == 0 && verificationInfo.isNeedVerification()) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
         //0 是verifiviation,1是business
        if (viewType != 0) {
            View view = mInflater.inflate(R.layout.uinotificationitem_bussiness, parent, false);
            viewHolder = new MatcherBusinessViewHolder(view, m_context);
        } else {
            View view = mInflater.inflate(R.layout.uinotificationitem_verification, parent, false);
            viewHolder = new VerificationViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType != 0) {
            // Uses the same offset as getItemCount: with the verification row shown, position 1
            // reads list index 0.
            int index = verificationInfo.isNeedVerification() ? position - 1 : position;
            MatcherBusinessViewHolder matcherBusinessViewHolder = (MatcherBusinessViewHolder)holder;
            matcherBusinessViewHolder.bangdingData(position, notificationMatcherInfoList.get(index), m_listener);
        } else {
            VerificationViewHolder verificationViewHolder = (VerificationViewHolder)holder;
            verificationViewHolder.bangdingData(mInflater.getContext(),verificationInfo,m_listener);

        }

    }

    @Override
    public int getItemCount() {
        int offset = verificationInfo.isNeedVerification() ? 1 : 0;
        // For example, 5 notifications plus the verification row give 6 items; with no
        // verification row there are 5.
        return notificationMatcherInfoList.size() + offset;

    }


}
