/*
 * Holds the views of one cuisine tile: the root view, which takes the background and click
 * handler, and the name and count text views. It also declares the callback the adapter uses to
 * report the chosen cuisine.
 */
package com.belvira.esynchrony.adapters.setdate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.CuisineInfo;

public class ChoiceCuisineViewHolder extends RecyclerView.ViewHolder {

    View view;
    TextView cuisineTv;
    TextView restaurantNumberTv;

    public ChoiceCuisineViewHolder(View itemView) {
        super(itemView);

        cuisineTv = (TextView) itemView.findViewById(R.id.uichocecuisine_name);
        restaurantNumberTv = (TextView) itemView.findViewById(R.id.restaurant_number_tv);

        // The root is kept so the adapter can set the background and click handler on the whole
        // tile.
        this.view = itemView;
    }

    public interface OnChoiceCuisineListener {
        void choiceCuisine(CuisineInfo info);
    }
}
