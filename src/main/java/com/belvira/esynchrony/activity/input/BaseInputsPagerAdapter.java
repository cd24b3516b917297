/*
 * Supplies a ViewPager with one newly built UIInputPanel per PanelData entry, in array order.
 * instantiateItem gives each panel its data and position. It also wires the hosting Context in as
 * the panel's finish-input listener and adds the panel to the container. destroyItem removes that
 * same view, and isViewFromObject matches by identity, because the key object returned for a page
 * is the panel itself.
 */
package com.belvira.esynchrony.activity.input;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.ui_business.input.PanelData;
import com.belvira.esynchrony.ui_business.input.UIInputPanel;

public class BaseInputsPagerAdapter extends PagerAdapter {
    /**
     * Must implement UIInputPanel.IFinishInputListener, since init_setdata_listener casts it to
     * that type and the cast throws ClassCastException otherwise.
     */
    Context m_context;
    PanelData[] m_list;
    public BaseInputsPagerAdapter(PanelData[] list, Context context)
    {
        m_context=context;
        m_list = list;
    }

    /**
     * Only swaps the array reference; getCount and any page created afterwards read the new array.
     */
    public void update_datasource(PanelData[] list)
    {
        m_list = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        UIInputPanel panel;
        PanelData data = m_list[position];
        panel = new UIInputPanel(m_context);
        init_setdata_listener(panel, data, container, position);
        return panel;
    }

    void init_setdata_listener(UIInputPanel panel, PanelData data, ViewGroup container, int position)
    {
        panel.set_PanelData(data, position);
        panel.set_IFinishInputListener((UIInputPanel.IFinishInputListener) m_context);
        container.addView(panel);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return m_list.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
