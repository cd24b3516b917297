/*
 * Adds a left-side row action on top of the right action and profile view.
 */
package com.belvira.esynchrony.adapters.match_date;

public interface OnRecyclerItemRightLeftActionListener extends OnRecyclerItemRightActionListener {
    void OnLeftAction (String accNo, int postion);
}
