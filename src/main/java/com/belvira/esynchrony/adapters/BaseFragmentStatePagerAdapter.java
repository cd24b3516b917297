/*
 * Adds nothing to the segment pager adapter; it only passes the manager and the fragment array on,
 * so paging follows that class.
 */
package com.belvira.esynchrony.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import com.belvira.esynchrony.fragment.BaseSegmentFragment;

/**
 * Pager over a fixed array of fragments, one page each, in array order: the segment fragments'
 * pager adapter under the name the profile and photo screens use.
 */
public class BaseFragmentStatePagerAdapter extends BaseSegmentFragment.segmentFragmentPagerAdapter {

    public BaseFragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm, fragments);
    }
}
