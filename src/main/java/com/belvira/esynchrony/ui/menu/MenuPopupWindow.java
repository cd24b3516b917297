/*
 * Dropdown menu popup. setMenuDates turns a list of MenuItem data into UIMenuItem rows with
 * UIMenuItemSeparator views between them. Every row shares one click callback, which reports the
 * item's tag to the OnMenuSelectListener and then closes the popup. showPopupWindow opens the menu
 * under an anchor view, or closes it if it is already open.
 */
package com.belvira.esynchrony.ui.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.Dip2PxInCode;

import java.util.List;

public class MenuPopupWindow extends PopupWindow {

    Context m_context = null;
    LinearLayout m_contain = null;
    OnMenuSelectListener m_listener = null;

    //初始化该控件
    public MenuPopupWindow(Context context) {
        m_context = context;

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_menu, null);

        setContentView(view);
        // Width is fixed at 150 dip converted to pixels for the current screen; height wraps the
        // rows.
        setWidth(Dip2PxInCode.convertDip2Px(150, context.getResources()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable to handle outside touches, and colour 0 keeps it
        // transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        m_contain = (LinearLayout) view.findViewById(R.id.popupwindow_menu_contain);
    }

    //设置该控件的 数据信息
    public void setMenuDates(List<MenuItem> datas, OnMenuSelectListener listener) {
        m_listener = listener;
        //回调事件
        UIMenuItem.OnMenuItemClickListener idb_listener = new UIMenuItem.OnMenuItemClickListener() {

            @Override
            public void OnMenuItemClick(int tag) {
                if (m_listener != null)
                    m_listener.OnMenuSelect(tag);
                dismiss();
            }
        };

        // A separator is added before every row except the first, so three items give item,
        // separator, item, separator, item. Rows are appended to any existing children, so a
        // second call adds the new list after the old one.
        for (int i = 0; i < datas.size(); i++) {
            //布局
            if (i > 0) {
                UIMenuItemSeparator item_separator = new UIMenuItemSeparator(m_context);
                m_contain.addView(item_separator);
            }
            UIMenuItem item = new UIMenuItem(m_context);

            item.setMenuItemData(datas.get(i), idb_listener);

            m_contain.addView(item);
        }

    }

    //在指定控件的下面,显示本控件
    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            // Offsets the popup 20 pixels upward from the anchor's bottom edge, so it overlaps the
            // anchor slightly.
            showAsDropDown(v, 0, -20);
        } else {
            this.dismiss();
        }
    }
}
