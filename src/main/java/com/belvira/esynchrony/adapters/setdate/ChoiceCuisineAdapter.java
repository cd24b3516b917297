/*
 * Lists cuisine choices in a RecyclerView, one tile per CuisineInfo in the given list, which is
 * held by reference. Each bind sets the tile's background from the cuisine's image resource, fills
 * in the name and a restaurant-count line, and attaches a click handler. That handler passes the
 * bound CuisineInfo to the listener.
 */
package com.belvira.esynchrony.adapters.setdate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.CuisineInfo;

import java.util.List;

public class ChoiceCuisineAdapter extends RecyclerView.Adapter<ChoiceCuisineViewHolder>  {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CuisineInfo> cuisineInfoList;

    private ChoiceCuisineViewHolder.OnChoiceCuisineListener m_choiceCuisineListener;

    public ChoiceCuisineAdapter(Context context, List<CuisineInfo> cuisineInfoList, ChoiceCuisineViewHolder.OnChoiceCuisineListener choiceCuisineListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.cuisineInfoList = cuisineInfoList;
        this.m_choiceCuisineListener = choiceCuisineListener;
    }

    @Override
    public ChoiceCuisineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.uichoicecuisineview, parent, false);

        ChoiceCuisineViewHolder holder = new ChoiceCuisineViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ChoiceCuisineViewHolder holder, int position) {

        // Positions index the list directly, since there is no header item; getItemCount returns
        // the list size, so an empty list shows nothing.
        final CuisineInfo data = cuisineInfoList.get(position);

        holder.view.setBackgroundResource(data.getImgResourceId());
        holder.cuisineTv.setText(data.getCuisineName());
        // The count line is the total, a space, then the localized restaurants string: a total of
        // 12 gives "12", a space, and that string.
        holder.restaurantNumberTv.setText(data.getTotal() + " " + mContext.getString(R.string.restaurants));

        // The handler is replaced on every bind and captures this position's data, so a recycled
        // tile reports the cuisine it now shows. A null listener ignores clicks.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_choiceCuisineListener != null) {
                    m_choiceCuisineListener.choiceCuisine(data);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return cuisineInfoList.size();
    }
}
