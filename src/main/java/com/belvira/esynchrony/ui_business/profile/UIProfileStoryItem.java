/*
 * A single story row for the UIBaseShowGroup list: the constructor inflates the layout and finds
 * the title and content views, and init_itemUI then copies a StoryData's title and content into
 * them.
 */
package com.belvira.esynchrony.ui_business.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui.group.UIBaseShowItem;

public class UIProfileStoryItem extends UIBaseShowItem<UIProfileStorys.StoryData> {

    TextView m_title;
    TextView m_content;

    /**
     * Depends on the constructor having set m_title and m_content; UIProfileStorys.buildItem calls
     * it right after construction.
     */
    @Override
    public void init_itemUI(UIProfileStorys.StoryData itemData, int index) {
        m_title.setText(itemData.StoryTitle);
        m_content.setText(itemData.StoryContent);
    }

    public UIProfileStoryItem(Context context) {
        this(context, null);
    }

    public UIProfileStoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiprofile_storyitem, this);

        m_title = (TextView) this.findViewById(R.id.uiprofile_storyitem_title);
        m_content = (TextView) this.findViewById(R.id.uiprofile_storyitem_content);
    }

}
