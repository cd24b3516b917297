/*
 * RejectReasonAdapter calls this only after moving the check mark, so the tapped row is already
 * the selected one.
 */
package com.belvira.esynchrony.adapters;

import android.view.View;

/**
 * Callback for a tap on a RecyclerView row: the row's view and its position.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
