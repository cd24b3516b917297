/*
 * Shows restaurant results in a RecyclerView, one row per RestaurantInfo in the given list, which
 * is held by reference. All rows share one layout and the listener passed to the constructor. Each
 * bind hands off to ChoiceVenueViewHolder.setData, which fills the row and wires the click that
 * reports the venue string.
 */
package com.belvira.esynchrony.adapters.setdate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.service.date.setdate.GetRestaurantListResult;

import java.util.List;

public class SelectRestaurantAdapter extends RecyclerView.Adapter<ChoiceVenueViewHolder>  {

    private LayoutInflater mInflater;

    private List<GetRestaurantListResult.RestaurantInfo> m_datas;

    private ChoiceVenueViewHolder.OnChoiceVenueListener m_choiceVenueListener;

    public SelectRestaurantAdapter(Context context, List<GetRestaurantListResult.RestaurantInfo> restaurantInfoList, ChoiceVenueViewHolder.OnChoiceVenueListener choiceVenueListener) {
        this.mInflater = LayoutInflater.from(context);
        this.m_datas = restaurantInfoList;
        this.m_choiceVenueListener = choiceVenueListener;
    }

    @Override
    public ChoiceVenueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.uichoicevenueview, parent, false);
        return new ChoiceVenueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceVenueViewHolder holder, int position) {
        // The position maps directly to the list index, since there is no header row.
        holder.setData(m_datas.get(position), m_choiceVenueListener);

    }

    @Override
    public int getItemCount() {
        // The count equals the list size, so an empty list shows no rows.
        return m_datas.size();
    }
}
