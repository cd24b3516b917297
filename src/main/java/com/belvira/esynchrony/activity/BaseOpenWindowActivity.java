/*
 * Gives subclasses a fixed window: the shared openwindow layout, its navigation bar, and a UILoad
 * found by id, all ready once super.onCreate returns.
 */
package com.belvira.esynchrony.activity;

import android.os.Bundle;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.load.UILoad;

/**
 * Screen whose window is a navigation bar over a UILoad. Subclasses set no layout of their own:
 * they put their content into m_load with initDataView, which starts in the loading state.
 */
public abstract class BaseOpenWindowActivity extends BaseNavigaterActivity {

    protected UILoad m_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openwindow);
        // Both lookups run after setContentView, because before it the ids resolve to no view.
        initNavigateUI();
        m_load = (UILoad) findViewById(R.id.formview_load);
    }
}
