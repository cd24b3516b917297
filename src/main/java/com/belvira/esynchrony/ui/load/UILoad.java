package com.belvira.esynchrony.ui.load;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvira.esynchrony.R;

/**
 * Wraps a loading view, an error view and a data panel; the show and close methods only toggle
 * visibility and never remove views.
 */
public class UILoad extends FrameLayout {

    UILoading m_loading = null;
    UILoadError m_loaderror = null;
    RelativeLayout m_context = null;
    LinearLayout m_contain_main = null;

    public UILoad(Context context) {
        this(context, null);
    }

    public UILoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uiload, this);
        m_loading = (UILoading) findViewById(R.id.uiload_loading);
        m_loaderror = (UILoadError) findViewById(R.id.uiload_loaderror);
        m_context = (RelativeLayout) findViewById(R.id.uiload_context);
        m_contain_main = (LinearLayout) findViewById(R.id.uiload_contain_main);
    }

    /**
     * 显示加载错误界面
     */
    public void showLoadError() {
        m_loading.setVisibility(View.GONE);
        m_loaderror.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭加载中的 ui
     */
    public void closeLoading() {
        m_loading.setVisibility(View.GONE);
    }

    /**
     * 显示数据面板
     */
    public void showDataPanel() {
        m_loading.setVisibility(View.GONE);
        m_context.setVisibility(View.VISIBLE);
    }

    /**
     * 显示 重新加载面板
     */
    public void ShowReLoadPanel() {
        m_loading.setVisibility(View.VISIBLE);
        m_loaderror.setVisibility(View.GONE);
    }

    /**
     * 初始化数据显示面板
     */
    public View initDataView(@LayoutRes int resid) {
        // Inflates with m_contain_main as root and attaches to it, so the return is m_contain_main
        // itself, not the new layout's root; find child views through the returned group. The
        // previous load's layout is removed first, so the panel holds only this one.
        m_contain_main.removeAllViews();
        return ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resid, m_contain_main);
    }

}
