/*
 * Stores the selection as one position in mSelectedPosition. Each bind sets the row's check mark
 * from it, and a tap stores the new position and rebinds every row so the old check clears. The
 * reasons list is held by reference, and rows use the platform's single-choice item.
 */
package com.belvira.esynchrony.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.belvira.esynchrony.database.syscode.NameCodePair;

import java.util.List;

/**
 * Single-choice list of reject reasons: only the last-tapped row shows checked, and each tap is
 * reported with the row's view and position. No row is checked at first.
 */
public class RejectReasonAdapter extends RecyclerView.Adapter<RejectReasonAdapter.ReasonViewHolder> {

    private LayoutInflater mInflater;
    private List<NameCodePair> mReasons;
    private OnRecyclerViewItemClickListener mListener;
    /**
     * NO_POSITION (-1) matches no row, so nothing starts checked. A stored position past the end
     * after the list shrinks also checks nothing.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public RejectReasonAdapter(Context context, List<NameCodePair> reasons, OnRecyclerViewItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mReasons = reasons;
        this.mListener = listener;
    }

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReasonViewHolder holder, int position) {
        holder.reasonTv.setText(mReasons.get(position).name);
        // Set on every bind, because a recycled row may still show the check from its last
        // position.
        holder.reasonTv.setChecked(position == mSelectedPosition);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A row being removed has no position, so the tap is dropped.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectedPosition = pos;
                // Rebinding all rows is what unchecks the previous one; for example, tapping row 2
                // after row 0 rebinds row 0 with no check.
                notifyDataSetChanged();
                // With a null listener, only the check mark moves.
                if (mListener != null) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReasons.size();
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView reasonTv;

        ReasonViewHolder(View itemView) {
            super(itemView);
            reasonTv = (CheckedTextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
