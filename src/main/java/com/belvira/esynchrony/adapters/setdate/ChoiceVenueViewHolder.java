/*
 * Binds one restaurant row and reports the chosen venue as a single string. setData shows the name
 * and shows the address section only when an address is present. It also builds the string that
 * the row's click handler later hands to the listener.
 */
package com.belvira.esynchrony.adapters.setdate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.service.date.setdate.GetRestaurantListResult;

public class ChoiceVenueViewHolder extends RecyclerView.ViewHolder {

    TextView m_name;
    TextView m_address;
    LinearLayout m_contain;
    LinearLayout addressLayout;

    String m_select_venue;

    OnChoiceVenueListener m_choiceVenueListener;

    public ChoiceVenueViewHolder(View itemView) {
        super(itemView);

        m_name = (TextView) itemView.findViewById(R.id.uichoicevenue_name);
        m_address = (TextView) itemView.findViewById(R.id.uichoicevenue_address);
        m_contain = (LinearLayout) itemView.findViewById(R.id.uichoicevenue_contain);
        addressLayout = (LinearLayout) itemView.findViewById(R.id.address_layout);
    }

    public void setData(GetRestaurantListResult.RestaurantInfo data, OnChoiceVenueListener listener){

        m_select_venue = data.name;

        m_choiceVenueListener = listener;
        m_name.setText(data.name);

        // With a non-null, non-empty address the string becomes name + " \n " + address, so name
        // "A" and address "B" give "A \n B". Otherwise the string is just the name and the address
        // section is hidden.
        if(data.address != null && !"".equals(data.address)){
            m_select_venue += " \n " + data.address;
            m_address.setText(data.address);
            addressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // The handler reads m_select_venue and the listener when clicked, so it reports the values
        // from the most recent bind. A null listener ignores the click.
        m_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(m_choiceVenueListener != null){
                    m_choiceVenueListener.choiceVenue(m_select_venue);
                }
            }
        });
    }

    public interface OnChoiceVenueListener{
        void choiceVenue(String s);
    }
}
