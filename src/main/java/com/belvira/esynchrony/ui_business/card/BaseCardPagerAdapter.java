/*
 * Serves ViewPager pages from a list and leaves the building of each page's view to the subclass's
 * buildItemView. instantiateItem adds the built view to the container and returns that same view
 * as the page key. destroyItem removes it again, and isViewFromObject matches a page to its key by
 * identity. Because getItemPosition always answers POSITION_NONE, every page is rebuilt whenever
 * the pager is told the data changed.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseCardPagerAdapter<T> extends PagerAdapter {
    protected List<T> m_list;
    protected Context m_context = null;

    public List<T> getDatas() {
        return m_list;
    }

    /**
     * Only the reference is replaced, so the pager shows the new list only after
     * notifyDataSetChanged is called.
     */
    public void setDatas(List<T> _list) {
        this.m_list = _list;
    }

    public BaseCardPagerAdapter(List<T> _list, Context context) {
        this.m_context = context;
        this.m_list = _list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View item = buildItemView(container, position);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // m_list must be non-null here and in every subclass, since the count comes straight from
        // its size.
        return m_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public abstract View buildItemView(ViewGroup container, int position);
}
