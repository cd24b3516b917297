/*
 * Shows a load-failure panel with a title and a reload button. The button passes clicks to
 * whatever listener the most recent show call supplied, and does nothing until one is set. The
 * layout is inflated into this view at construction, so the title and button exist before show is
 * called.
 */
package com.belvira.esynchrony.ui.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UILoadError extends RelativeLayout {

    public UILoadError(Context context) {
        this(context,null);
    }
    public UILoadError(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uiloaderror, this);
        m_title = (TextView) findViewById(R.id.uiloaderror_txt_title);
        m_reload = (Button) findViewById(R.id.uiloaderror_but_reload);

        // The handler reads m_reloadListener at click time, so a later show call swaps the
        // callback without registering a new click listener; a null listener makes the click a
        // no-op.
        m_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_reloadListener != null) {
                    m_reloadListener.onReloadClick();
                }
            }
        });

    }

    IReloadListener m_reloadListener = null;

    TextView m_title = null;
    Button m_reload = null;
    //设置显示
    public void show(String title,IReloadListener listener) {
        setVisibility(View.VISIBLE);
        m_title.setText(title);
        // Passing null here leaves the button visible but makes it do nothing.
        m_reloadListener = listener;
    }

    public interface IReloadListener {
        public void onReloadClick();
    }
}
