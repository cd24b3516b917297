/*
 * Adapter for HistoryMatcherInfo rows. getItemViewType returns each item's dataType, but
 * onCreateViewHolder inflates the same history layout into a HistoryViewHolder for every type.
 * onBindViewHolder casts back to that holder and passes the item, its position and the
 * right-action listener. The caller's list is kept by reference.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.HistoryMatcherInfo;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    List<HistoryMatcherInfo> historyMatcherInfos;

    OnRecyclerItemRightActionListener m_onRecyclerItemRightActionListener;

    /**
     * dataType values become RecyclerView view types, so holders are recycled only among items
     * with equal dataType even though the layouts match.
     */
    @Override
    public int getItemViewType(int position) {
        return historyMatcherInfos.get(position).dataType;
    }

    public void setDatas(List<HistoryMatcherInfo> datas){
        historyMatcherInfos = datas;
    }

    /**
     * Removes from the shared list; an out-of-range index throws from List.remove, and the caller
     * must notify the adapter afterwards.
     */
    public void removeDataByIndex(int index){
        historyMatcherInfos.remove(index);
    }

    public HistoryAdapter(Context context, List<HistoryMatcherInfo> datas, OnRecyclerItemRightActionListener onRecyclerItemRightActionListener){
        mInflater = LayoutInflater.from(context);
        historyMatcherInfos = datas;
        m_onRecyclerItemRightActionListener = onRecyclerItemRightActionListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rvh;
        //所有type使用同一布局
        View view = mInflater.inflate(R.layout.uilistitem_match_history, parent, false);
        rvh = new HistoryViewHolder(view);
        return rvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HistoryViewHolder) holder).setData(historyMatcherInfos.get(position),position,m_onRecyclerItemRightActionListener);
    }

    @Override
    public int getItemCount() {
        return historyMatcherInfos.size();
    }
}
