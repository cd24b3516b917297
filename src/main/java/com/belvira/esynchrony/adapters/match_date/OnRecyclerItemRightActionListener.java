/*
 * Adds a right-side row action to the profile-view callback.
 */
package com.belvira.esynchrony.adapters.match_date;

public interface OnRecyclerItemRightActionListener extends OnClickToViewMatchProfileListener{
    /**
     * RecyclerView 右侧针对一条列表项的操作
     */
    void onRightAction(String accNo, int postion);
}
