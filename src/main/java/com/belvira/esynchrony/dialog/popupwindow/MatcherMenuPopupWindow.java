/*
 * Shows a small drop-down menu with a favorite row and a reject row for the one item string given
 * to the constructor. The constructor inflates the layout, sizes the window and wires both rows.
 * setFavorite and setReject then fill in the icon, label, row visibility and callbacks, so they
 * belong before showPopupWindow. A tap on either row hands the stored string to that row's
 * callback, if one is set, and then closes the window.
 */
package com.belvira.esynchrony.dialog.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.Dip2PxInCode;

public class MatcherMenuPopupWindow extends PopupWindow {

    private View conentView;//指定的布局
    private TextView m_txt_favorite;//收藏按钮的文本
    private ImageView m_img_favorite;//收藏按钮的图标
    private RelativeLayout li_cancle;
    /**
     * Passed unchanged to whichever callback fires; nothing after the constructor changes it.
     */
    String m_macc_no;//数据信息内容
    /**
     * Written only by setFavorite and forwarded to the favorite callback, so the callback learns
     * which action the row offered; it is false until setFavorite runs.
     */
    private boolean isFavorite;//当前作为收藏操作还是取消收藏操

    private OnFavoriteClickListener m_onFavoriteClickListener;//点击收藏回调
    private OnRejectClickListener m_onrejectClickListener;//点击拒绝回调

    /*
     * @param context 上下文内容
     * @param maccNo 数据信息内容
     */
    public MatcherMenuPopupWindow(Context context, String maccNo) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_matchermenu, null);
        this.m_macc_no = maccNo;
        this.setContentView(conentView);
        this.setWidth(Dip2PxInCode.convertDip2Px(150, context.getResources()));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a non-null background together let an outside tap or the back
        // key close the window; ColorDrawable(0) is fully transparent, so it adds that background
        // without drawing anything.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        //获取UI
        m_img_favorite = (ImageView) conentView.findViewById(R.id.matchermenu_img_favorite);
        m_txt_favorite = (TextView) conentView.findViewById(R.id.matchermenu_txt_favorite);
        RelativeLayout li_favorite = (RelativeLayout) conentView.findViewById(R.id.matchermenu_li_favorite);
        li_cancle = (RelativeLayout) conentView.findViewById(R.id.matchermenu_li_cancle);

        //点击收藏选项
        li_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onFavoriteClickListener != null) {
                    m_onFavoriteClickListener.OnClick(m_macc_no,isFavorite);
                }
                // The window closes even when no listener is set, so a tap on the row always ends
                // the menu.
                dismiss();
            }
        });
        //点击拒绝的选项
        li_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_onrejectClickListener != null) {
                    m_onrejectClickListener.OnClick(m_macc_no);
                }
                dismiss();
            }
        });
    }
    //弹出操作
    public void showPopupWindow(View parent) {
        // Works as a toggle: calling it while the menu is visible closes it instead of showing it
        // again. The y offset of -20 pixels lifts the menu onto the anchor's bottom edge.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            showAsDropDown(parent, 0, -20);
        } else {
            this.dismiss();
        }
    }

    //设置是否进行收藏
    public void setFavorite(boolean favorite,OnFavoriteClickListener onFavoriteClickListener){
        this.m_onFavoriteClickListener=onFavoriteClickListener;
        isFavorite=favorite;
        // false means the item is not yet a favorite, so the row offers the favorite action with
        // the normal icon; true shows the selected icon and the unfavorite text. Each call
        // replaces the listener, and a null listener leaves the row tappable but silent.
        if(!favorite){
            m_img_favorite.setImageResource(R.drawable.icon_favorite_normal);
            m_txt_favorite.setText(R.string.match_action_favorite);
        }else{
            m_img_favorite.setImageResource(R.drawable.icon_favorite_select);
            m_txt_favorite.setText(R.string.match_action_unfavorite);
        }
    }

    //设置是否需要展示拒绝操作按钮
    public void setReject(boolean show,OnRejectClickListener onRejectClickListener){
        // GONE takes the row out of the layout, so the wrap-content height shrinks to the favorite
        // row alone.
        if(show){
            li_cancle.setVisibility(View.VISIBLE);
        }else{
            li_cancle.setVisibility(View.GONE);
        }
        this.m_onrejectClickListener=onRejectClickListener;
    }


    //回调函数

    //点击收藏按钮回调的事件
    public interface OnFavoriteClickListener{
        void OnClick(String maccInfo,boolean isFavorite);//点击回调的事件
    }
    //点击拒绝按钮回调的事件
    public interface OnRejectClickListener{
        void OnClick(String maccInfo);//点击回调的事件
    }


}
