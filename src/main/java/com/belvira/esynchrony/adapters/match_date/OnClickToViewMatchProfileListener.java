/*
 * Callback for opening a matcher's profile from a list row.
 */
package com.belvira.esynchrony.adapters.match_date;

public interface OnClickToViewMatchProfileListener {
    /**
     * 点击匹配头像或名字来查看匹配者的详细资料
     */
    void onViewMatchProfile(String acc_no, int position);
}
