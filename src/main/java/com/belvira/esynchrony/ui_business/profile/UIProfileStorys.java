/*
 * Shows a profile's story answers as a list of title and content rows. setDatas(StoryInfo) pairs
 * each story text with its title string resource, keeps three stories, or six when the user is
 * both paid and VIP, and passes the array to the inherited setDatas. buildItem turns one StoryData
 * into a UIProfileStoryItem.
 */
package com.belvira.esynchrony.ui_business.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.StoryInfo;
import com.belvira.esynchrony.ui.group.UIBaseShowGroup;

public class UIProfileStorys extends UIBaseShowGroup<UIProfileStorys.StoryData> {

    /**
     * Title and content for one row; public fields read by UIProfileStoryItem.init_itemUI.
     */
    public static class StoryData {
        public String StoryTitle;
        public String StoryContent;

        public StoryData(String storyTitle, String storyContent) {
            StoryTitle = storyTitle;
            StoryContent = storyContent;
        }
    }

    public UIProfileStorys(Context context) {
        this(context, null);
    }

    public UIProfileStorys(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View buildItem(UIProfileStorys.StoryData itemData, int position) {
        UIProfileStoryItem storyItem = new UIProfileStoryItem(getContext());
        storyItem.init_itemUI(itemData, position);

        return storyItem;
    }

    public void setDatas(StoryInfo storyInfo) {
        StoryData[] datas = null;
        // The array size must match the later fill: six slots only when both paid and VIP, since
        // indexes 3 to 5 are written under the same test.
        if (PreferencesCenter.getInstance().isPaid() && PreferencesCenter.getInstance().isVip()) {
            datas = new StoryData[6];
        } else {
            datas = new StoryData[3];
        }

        StoryData data1 = new StoryData(getResources().getString(R.string.profile_attr_story1), storyInfo.story1);
        StoryData data2 = new StoryData(getResources().getString(R.string.profile_attr_story2), storyInfo.story2);
        StoryData data3 = new StoryData(getResources().getString(R.string.profile_attr_story3), storyInfo.story3);

        datas[0] = data1;
        datas[1] = data2;
        datas[2] = data3;

        if (PreferencesCenter.getInstance().isPaid() && PreferencesCenter.getInstance().isVip()) {
            StoryData data4 = new StoryData(getResources().getString(R.string.profile_attr_story4), storyInfo.story4);
            StoryData data5 = new StoryData(getResources().getString(R.string.profile_attr_story5), storyInfo.story5);
            StoryData data6 = new StoryData(getResources().getString(R.string.profile_attr_story6), storyInfo.story6);

            datas[3] = data4;
            datas[4] = data5;
            datas[5] = data6;
        }

        // Calls the inherited array overload, not this method again, because the argument is a
        // StoryData array.
        setDatas(datas);
    }
}
