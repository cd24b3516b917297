/*
 * Shows the add tile of the photo editing list and passes a click on its add area to the
 * listener's onAddPhoto. The click handler is installed only in setListener, so the adapter calls
 * it on every bind.
 */
package com.belvira.esynchrony.adapters.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvira.esynchrony.R;

public class AddPhotoViewHolder extends RecyclerView.ViewHolder {
    EditPhotosAdapter.OnEditPhotoActionListener m_listener;
    RelativeLayout m_add;

    public AddPhotoViewHolder(View itemView) {
        super(itemView);

        m_add = (RelativeLayout) itemView.findViewById(R.id.uilistitem_editphoto_li_add);
    }

    public void setListener(EditPhotosAdapter.OnEditPhotoActionListener listener){
        m_listener = listener;

        m_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener turns the click into a no-op.
                if(m_listener != null){
                    m_listener.onAddPhoto();
                }
            }
        });
    }
}
