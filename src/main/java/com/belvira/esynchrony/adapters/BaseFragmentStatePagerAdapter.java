package com.belvira.esynchrony.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

/**
 * Pager over a fixed array of fragments, one page each, in array order. The adapter returns the
 * same instances every time, so these fragments keep their state across pages.
 */
public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private Fragment[] m_fragments;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        m_fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return m_fragments[position];
    }

    @Override
    public int getCount() {
        return m_fragments.length;
    }
}
