/*
 * Adapter for WaitHerApproveMatcherInfo rows. It inflates the wait-approve layout into
 * WaitHerApproveViewHolder and binds each item with its position and a listener that handles the
 * left, right and profile actions. upgrade_sendRemind edits an item's reminder flags in place, and
 * the holder reads is_needSendReminder on the next bind to show or hide the left button.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.WaitHerApproveMatcherInfo;

import java.util.List;

public class WaitHerApproveAdapter extends RecyclerView.Adapter<WaitHerApproveViewHolder> {

    private LayoutInflater mInflater;
    List<WaitHerApproveMatcherInfo> m_datas;
    OnRecyclerItemRightLeftActionListener m_onRecyclerItemRightLeftActionListener;

    public void setDatas(List<WaitHerApproveMatcherInfo> datas){
        m_datas = datas;
    }

    /***
     * 将该项标记为已发送提醒
     */
    public void upgrade_sendRemind(int position){
        // An out-of-range position throws. The flags change only in the data, so the row changes
        // after the caller notifies the adapter and the row is rebound.
        WaitHerApproveMatcherInfo info = m_datas.get(position);
        info.is_haveSendReminder = true;
        info.is_needSendReminder = false;
    }

    public WaitHerApproveAdapter(Context context, List<WaitHerApproveMatcherInfo> datas,OnRecyclerItemRightLeftActionListener onRecyclerItemRightLeftActionListener){
        mInflater = LayoutInflater.from(context);
        m_datas = datas;
        m_onRecyclerItemRightLeftActionListener = onRecyclerItemRightLeftActionListener;
    }
    @Override
    public WaitHerApproveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.uilistitem_match_waitherapprove, parent, false);
        WaitHerApproveViewHolder vh = new WaitHerApproveViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(WaitHerApproveViewHolder holder, int position) {
        holder.setData(m_datas.get(position),position, m_onRecyclerItemRightLeftActionListener);
    }

    @Override
    public int getItemCount() {
        return m_datas.size();
    }
}
