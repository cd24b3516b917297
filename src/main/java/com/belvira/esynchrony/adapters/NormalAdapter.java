/*
 * Binds each NameCodePair's name into the platform's one-line list row and reports taps by adapter
 * position through OnClickNormalListener. The list is held by reference, so changes to it show
 * after the adapter is notified.
 */
package com.belvira.esynchrony.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvira.esynchrony.database.syscode.NameCodePair;

import java.util.List;

/**
 * Plain one-line list of names; a tap reports the row's position. A null list shows no rows.
 */
public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.NormalViewHolder> {

    private LayoutInflater mInflater;
    private List<NameCodePair> mList;
    private OnClickNormalListener mListener;

    public NormalAdapter(Context context, List<NameCodePair> list, OnClickNormalListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NormalViewHolder holder, int position) {
        holder.nameTv.setText(mList.get(position).name);

        // The listener is set on every bind, replacing the one from the row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks are ignored.
                if (mListener != null) {
                    // getAdapterPosition is read at click time, so the reported position follows
                    // inserts and removals since binding. It is NO_POSITION (-1) if the row is
                    // being removed.
                    mListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;

        NormalViewHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the text view inside simple_list_item_1.
            nameTv = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
