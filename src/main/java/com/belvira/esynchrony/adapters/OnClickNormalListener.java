/*
 * The position is the row's adapter position at the time of the tap.
 */
package com.belvira.esynchrony.adapters;

/**
 * Callback for a tap on a row of NormalAdapter.
 */
public interface OnClickNormalListener {
    void onClick(int position);
}
