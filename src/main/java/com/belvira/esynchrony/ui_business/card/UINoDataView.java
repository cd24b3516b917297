/*
 * Empty-state view holding an optional title and a content text. setData hides the title when no
 * title resource is given, and setClickListener makes only the content text respond to taps.
 */
package com.belvira.esynchrony.ui_business.card;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class UINoDataView extends LinearLayout {
    TextView m_title;
    TextView m_content;

    public UINoDataView(Context context) {
        this(context, null);
    }

    public UINoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uicard_nodataview, this);

        m_title = (TextView) findViewById(R.id.nodataview_title);
        m_content = (TextView) findViewById(R.id.nodataview_content);
    }

    public void setData(@StringRes int titleID, @StringRes int contentID) {
        // Android resource ids are never 0, so 0 means "no title" and hides that view; a later
        // call with a real id shows it again.
        if (titleID == 0) {
            m_title.setVisibility(View.GONE);
        } else {
            m_title.setVisibility(View.VISIBLE);
            m_title.setText(titleID);
        }
        m_content.setText(contentID);
    }

    /**
     * Only the content text gets the listener; taps on the title or the surrounding area are not
     * routed.
     */
    public void setClickListener(OnClickListener clickListener) {
        m_content.setOnClickListener(clickListener);
    }
}
