/*
 * Adapter for a strip of circular head portraits built from DateDetailInfo items. Each item is
 * inflated from the head portrait layout and bound with its position and a click listener that
 * receives the whole DateDetailInfo. The adapter holds the caller's list by reference, and
 * deleteDataFromIndex removes entries from that same list.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.DateDetailInfo;

import java.util.List;

public class HeadPortraitListAdapter  extends RecyclerView.Adapter<HeadPortraitViewHolder> {
    private List<DateDetailInfo> m_datas; //适配器的数据
    private LayoutInflater mInflater;
    private HeadPortraitViewHolder.OnHeadPortraitListClickListener m_onHeadPortraitListClickListener;

    public void setDatas(List<DateDetailInfo> datas){
        m_datas = datas;
    }

    public HeadPortraitListAdapter(Context context, List<DateDetailInfo> datas, HeadPortraitViewHolder.OnHeadPortraitListClickListener mOnClickListener){
        mInflater = LayoutInflater.from(context);
        m_datas = datas;
        this.m_onHeadPortraitListClickListener = mOnClickListener;
    }
    @Override
    public HeadPortraitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.uiheadportraitview, parent, false);
        HeadPortraitViewHolder vh = new HeadPortraitViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(HeadPortraitViewHolder holder, int position) {
        holder.setData(m_datas.get(position), position, m_onHeadPortraitListClickListener);
    }

    @Override
    public int getItemCount() {
        return m_datas.size();
    }

    /**
     * Ignores indexes at or beyond the size. After a removal the caller must notify the adapter,
     * and holders of later rows keep their old positions until they are rebound.
     */
    public void deleteDataFromIndex(int index){
        if(index < m_datas.size()){
            m_datas.remove(index);
        }
    }
}
