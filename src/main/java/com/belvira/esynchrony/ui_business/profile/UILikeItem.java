/*
 * A titled hobby section: the constructor inflates the layout and finds the title, tip and tag
 * group, and the binding methods fill them. bandingData sets the title and hands the items to
 * UIHobbiesComparisonShow; bandingData_showTip does the same and also shows how many items are
 * shared.
 */
package com.belvira.esynchrony.ui_business.profile;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.InterestsInfo;

public class UILikeItem extends LinearLayout {

    TextView m_title;
    TextView m_sameTip;

    UIHobbiesComparisonShow m_hobbiescomparisonshowitem;

    public UILikeItem(Context context) {
        this(context, null);
    }

    public UILikeItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiprofile_likeitem, this);

        m_title = (TextView) this.findViewById(R.id.likeitem_title);
        m_sameTip = (TextView) this.findViewById(R.id.likeitem_sameTip);
        m_hobbiescomparisonshowitem = (UIHobbiesComparisonShow) this.findViewById(R.id.hobbiescomparisonshow_item);

    }

    /**
     * 基础赋值。
     */
    public void bandingData(@StringRes int titleStrRes, InterestsInfo.CodeItem[] codeItems) {

        m_title.setText(titleStrRes);
        // Each call appends tags to the group, which does not clear its earlier children.
        m_hobbiescomparisonshowitem.bandingData(codeItems);
    }

    /**
     * 添加 same tip。
     */
    public void bandingData_showTip(@StringRes int titleStrRes, InterestsInfo.CodeItem[] codeItems) {
        bandingData(titleStrRes, codeItems);

        // Counts items flagged is_same; e.g. 3 of 5 flagged gives the tip text "3 " followed by
        // the common string.
        int sameCount = 0;
        for (int i = 0; i < codeItems.length; i++) {
            if (codeItems[i].is_same) {
                sameCount++;
            }
        }
        String common = getContext().getResources().getString(R.string.common);
        String tipStr = sameCount + " " + common;

        m_sameTip.setText(tipStr);
    }

}
