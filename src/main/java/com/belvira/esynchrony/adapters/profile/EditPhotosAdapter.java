/*
 * Feeds a RecyclerView that shows one add tile at position 0, followed by one tile per PhotoInfo
 * in the supplied list. getItemViewType maps position 0 to type 0 and every later position to type
 * 1. onCreateViewHolder builds the matching holder, and onBindViewHolder hands the shared listener
 * to it. For photo tiles, onBindViewHolder also shifts the position back by one to index the list.
 * The list is held by reference, so getPhotoList and deleteDataByPosition work on the caller's own
 * list.
 */
package com.belvira.esynchrony.adapters.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.PhotoInfo;

import java.util.List;

public class EditPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    List<PhotoInfo> m_datas;

    Context m_context;

    public interface  OnEditPhotoActionListener {
        void onAddPhoto();
        void onDeletePhoto(int index, String photoID);
        void onSetHeadProtrait(int index, String photoID);
    }

    OnEditPhotoActionListener m_listener;

    public EditPhotosAdapter(Context context, List<PhotoInfo> list, OnEditPhotoActionListener listener){
        mInflater = LayoutInflater.from(context);
        m_datas = list;
        m_listener = listener;
        m_context = context;
    }

    public List<PhotoInfo> getPhotoList(){
        return m_datas;
    }

    /**
     * Takes a list index, not an adapter position: the photo shown at adapter position 3 is at
     * index 2.
     */
    public void deleteDataByPosition(int index){
        m_datas.remove(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch(viewType){
            case 0:
                View addView = mInflater.inflate(R.layout.uilistitem_editphoto_add, parent, false);
                holder = new AddPhotoViewHolder(addView);
                break;
            case 1:
                View showView = mInflater.inflate(R.layout.uilistitem_editphoto_show, parent, false);
                holder = new ShowPhotoViewHolder(showView);
                break;
            default:
                View defaultView = mInflater.inflate(R.layout.uilistitem_editphoto_add, parent, false);
                holder = new AddPhotoViewHolder(defaultView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type decides the cast below, so the holder class chosen in onCreateViewHolder for
        // each type must match this branch.
        int type = getItemViewType(position);
        if(type != 0){
            ShowPhotoViewHolder showHolder = (ShowPhotoViewHolder) holder;
            // position 0 is the "add" item, so photos are shifted by one
            show(showHolder, position - 1);
        }
        else{
            AddPhotoViewHolder addHolder = (AddPhotoViewHolder) holder;
            add(addHolder);
        }
    }

    private void add(AddPhotoViewHolder holder){
        holder.setListener(m_listener);
    }

    /**
     * Index is already the list index, so the listener's delete and set callbacks report list
     * indexes, not adapter positions.
     */
    private void show(ShowPhotoViewHolder holder, int Index){
        holder.setData(m_datas.get(Index), Index, m_context, m_listener);
    }

    @Override
    public int getItemCount() {
        // The extra item is the add tile, so an empty list still shows exactly one item.
        return m_datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
