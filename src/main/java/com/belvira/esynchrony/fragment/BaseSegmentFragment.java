/*
 * Hosts a row of segment tabs above a ViewPager whose pages are the child fragments built by the
 * subclass. Tab taps move the pager and page swipes move the tab, and both routes meet in
 * m_currentFragmentIndex, which stops the same page being handled twice. When a page becomes
 * current, its fragment, if it is a BaseNodeFragment that has not loaded yet, is told to start
 * loading. The starting page comes from the "subTab" argument, with 0 as the default.
 */
package com.belvira.esynchrony.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.prireza.commonlib.widget.UISegment;

/*
* 存在一个主体的Fragment分段展示，以及分段Fragment内容，分为2层fragment的
第一层的父fragment为Fragment
分段fragment为单独成立的fragment （最好为BaseNodeFragment，以实现单独业务逻辑）
*/
public abstract class BaseSegmentFragment extends BaseFragment {

    protected UISegment m_segment;
    protected ViewPager m_pager;
    protected Fragment[] m_list;
    /**
     * -1 means no page chosen yet, so the first showFragment call always passes its inequality
     * check.
     */
    int m_currentFragmentIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_segment, container, false);
        m_segment = (UISegment) view.findViewById(R.id.segmentFragment_segment);
        String[] items = buildSegmentTitles();
        m_segment.SetSegmentItems(items);
        m_pager = (ViewPager) view.findViewById(R.id.segmentFragment_pager);

        // Keeps two pages on each side of the current one alive, so with three segments no page is
        // torn down while swiping.
        m_pager.setOffscreenPageLimit(2);

        // Subclasses must assign m_list here, because the adapter and both listeners read its
        // length.
        buildFragmentList();//calling subclass build fragment list.


        m_pager.setAdapter(new segmentFragmentPagerAdapter(getChildFragmentManager_Support16(), m_list));
        m_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When showFragment has already set the index before calling setCurrentItem, the
                // callback sees the same position and skips a second load.
                if (position != m_currentFragmentIndex) {
                    if(position<m_list.length){
                        m_currentFragmentIndex = position;
                        m_segment.setSelectItem(m_currentFragmentIndex);
                        loadSubFragmentData(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        m_segment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's tag text is parsed as the page index; a tag that is not a number
                // throws NumberFormatException.
                int index=Integer.valueOf(tab.getTag().toString());
                if(index!=m_currentFragmentIndex && index<m_list.length){
                    m_pager.setCurrentItem(index);
                }
                // The tip is cleared for the tapped index even when the index is out of range and
                // the pager did not move.
                updateTipNumber(index, 0);//清除当前分段的tip
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        int subTab = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            subTab = bundle.getInt("subTab");
        }

        // Reset right before showFragment so that a rebuilt view shows and loads its start page
        // again, even when that page is the one last selected, for example 0.
        m_currentFragmentIndex = -1;
        showFragment(subTab);
        loadingData();
        return view;
    }

    //根据当前的分段Fragment索引 加载对应分段对应子fragment中的逻辑
    private void loadSubFragmentData(int position) {
        // Pages that are not BaseNodeFragment are only shown, with no load call.
        if (BaseNodeFragment.class.isAssignableFrom(m_list[position].getClass())) {
            BaseNodeFragment baseNodeFragment = (BaseNodeFragment) m_list[position];
            if(baseNodeFragment.is_LoadedData()){
                baseNodeFragment.loadingData();
            }
        }
    }


    public void showFragment(int index) {
        // Example: with three pages and the index at -1, showFragment(1) stores 1, moves the pager
        // and tab, and loads page 1; a later call with 1 or with 3 changes nothing.
        if(index!=m_currentFragmentIndex && index<m_list.length){
            m_currentFragmentIndex=index;
            m_pager.setCurrentItem(index);
            m_segment.setSelectItem(index);
            loadSubFragmentData(index);
        }
    }
    //其他比如loading的这类逻辑(BaseSegmentFragment 默认不进行加载),如有，可重写loadingData方法
    public void loadingData(){}




    //子类实现 构造fragment list
    public abstract void buildFragmentList();

    //子类实现 分段item 标题构建
    public abstract String[] buildSegmentTitles();

    //用于设置分段item的提示数据
    protected void updateTipNumber(int position, int number) {

    }


    //viewpager的管理适配器
    public static class segmentFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the same array as m_list, so getItem returns the existing fragment instances
         * rather than creating new ones.
         */
        Fragment[] m_fragments;

        public segmentFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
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


}
