/*
 * Holds one head portrait. setData loads the photo from the item's file name with the preferred
 * match gender. It keeps the item, position and listener in fields that the click handler reads,
 * so a tap reports the most recently bound item and position.
 */
package com.belvira.esynchrony.adapters.match_date;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.match_date.DateDetailInfo;
import com.belvira.esynchrony.ui_business.userphoto.UICircularUserPhoto;

public class HeadPortraitViewHolder  extends RecyclerView.ViewHolder{
    UICircularUserPhoto m_photo;
    DateDetailInfo m_mathcer;
    int m_position=0;
    OnHeadPortraitListClickListener m_listener;

    public HeadPortraitViewHolder(View itemView) {
        super(itemView);
        m_photo = (UICircularUserPhoto) itemView.findViewById(R.id.headportraitview_photo);
    }

    public void setData(DateDetailInfo datas, int position, OnHeadPortraitListClickListener listener){
        m_listener = listener;
        m_photo.setUserphotoinfo(datas.filename, PreferencesCenter.getInstance().getMatchGender());
        m_mathcer = datas;
        m_position = position;
        m_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing.
                if(m_listener!=null){
                    m_listener.OnClick(m_mathcer, m_position);
                }
            }
        });
    }

    /**
     * Callback for portrait taps; it receives the full item, not only an account number.
     */
    public interface OnHeadPortraitListClickListener{
         void OnClick(DateDetailInfo mathcer, int position);
    }
}
