/*
 * Adapter for FavoriteMatcherInfo rows. Each row is inflated from the favorite item layout into a
 * FavoriteViewHolder. Binding hands that holder the item, its position and the shared right-action
 * listener, and the holder wires the clicks. The adapter keeps the caller's list by reference, so
 * the count and the rows follow that list's contents.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.FavoriteMatcherInfo;

import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
    private LayoutInflater mInflater;
    List<FavoriteMatcherInfo> m_datas;
    OnRecyclerItemRightActionListener m_onRightActionListener;

    /**
     * Only swaps the list reference; the caller must notify the adapter before the RecyclerView
     * redraws.
     */
    public void setDatas(List<FavoriteMatcherInfo> datas){
        m_datas = datas;
    }

    public FavoriteListAdapter(Context context, List<FavoriteMatcherInfo> datas, OnRecyclerItemRightActionListener onRightActionListener){
        mInflater = LayoutInflater.from(context);
        m_datas = datas;
        m_onRightActionListener = onRightActionListener;
    }
    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.uilistitem_match_favorite, parent, false);
        FavoriteViewHolder vh = new FavoriteViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        holder.setData(m_datas.get(position),position, m_onRightActionListener);
    }

    @Override
    public int getItemCount() {
        return m_datas.size();
    }
}
