/*
 * Lays out hobby tags left to right, wrapping to a new row when the next tag would pass the width.
 * bandingData inflates one UIHobbyItemShow per code item and appends it, without clearing earlier
 * children. onMeasure pads and measures each child and counts rows to get the height; onLayout
 * repeats the same running-width walk to place each child.
 */
package com.belvira.esynchrony.ui_business.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.InterestsInfo;

/**
 * UIHobbiesComparisonShow 是UI组件中 <b>列表组件</b> 的一种特例。
 */
public class UIHobbiesComparisonShow extends ViewGroup {

    public UIHobbiesComparisonShow(Context context) {
        super(context);
    }

    public UIHobbiesComparisonShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final int PADDING_VERTICAL = 5;
    private static final int PADDING_HOR = 10;

    private static final int TEXT_MARGIN = 10;
    private static final int SIDE_MARGIN = 10;

    public void bandingData(InterestsInfo.CodeItem[] codeItems) {
        for (int i = 0; i < codeItems.length; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final UIHobbyItemShow _hobbyItemShow = (UIHobbyItemShow) layoutInflater.inflate(
                    R.layout.uiprofile_hobbyitemshow, null);

            _hobbyItemShow.dataBanding(codeItems[i]);

            this.addView(_hobbyItemShow);
        }
    }

    /**
     * @see ViewGroup onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = this.getChildCount();

        // When the parent keeps the measured width, r - l equals onMeasure's contentLength, so
        // both passes wrap at the same children.
        int maxWidth = r - l;

        // lineUsedSize 为本行已使用的宽度（即当前 view 的右边界）
        int lineUsedSize = SIDE_MARGIN;
        int line = 1;
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int measureUsedSize = width + TEXT_MARGIN;
            lineUsedSize += measureUsedSize;

            // 超过宽度则换行
            if (lineUsedSize > maxWidth) {
                line++;
                lineUsedSize = measureUsedSize;
            }

            // 每行高度为 height + TEXT_MARGIN，bottom 为本行的底边
            int bottom = (height + TEXT_MARGIN) * line;

            // Example: with tags 50 and 40 wide, lineUsedSize becomes 70 then 120; the first tag
            // is placed at x 10..60 and the second at 80..120. After a wrap lineUsedSize is width
            // + 10, so a wrapped tag starts at x = 10.
            if (i == 0) {
                view.layout(lineUsedSize - width - SIDE_MARGIN, bottom - height, lineUsedSize - SIDE_MARGIN, bottom);
            } else {
                view.layout(lineUsedSize - width, bottom - height, lineUsedSize, bottom);
            }
        }
    }

    /**
     * 和控制 Hobbies 的子元素大小布局相关。
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Reports the width less both side margins, and a height of (last child's height + 10)
        // times the row count; with no children the height is 0. Example: a 300 px width spec
        // gives contentLength 280.
        int contentLength = MeasureSpec.getSize(widthMeasureSpec) - 2 * SIDE_MARGIN;

        int childCount = this.getChildCount();

        // 当 lineTatolWidth > contentLength 时， 确定换行
        int lineTatolWidth = SIDE_MARGIN;
        int currentTatolHeight = 0;

        int line = 1;
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            view.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            // A 0 spec is UNSPECIFIED with size 0, so each tag takes its natural size whatever
            // this group's width; padding is set first so that it is included.
            view.measure(0, 0);

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // TEXT_MARGIN 是每个元素之间的宽度。
            lineTatolWidth = lineTatolWidth + width + TEXT_MARGIN;

            if (lineTatolWidth > contentLength) {
                // 已经到了末尾换下一行
                line++;
                lineTatolWidth = width + TEXT_MARGIN;
            }

            currentTatolHeight = (height + TEXT_MARGIN) * line;
        }

        this.setMeasuredDimension(contentLength, currentTatolHeight);
    }
}
