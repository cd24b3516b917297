/*
 * Shows a one-off tip in a popup that spans the screen width, placed just below a given view. Each
 * call inflates a new layout and window and keeps no reference, so nothing here can later close or
 * reuse it.
 */
package com.belvira.esynchrony.dialog.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvira.esynchrony.R;

public class TipPopUpWindowBuider {



    public static  void ShowTip(Context context, String tip, View view){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //得到contentView
        View contentView = inflater.inflate(R.layout.uitippopupwindow, null);
        TextView textview=(TextView)contentView.findViewById(R.id.uitippopupwindow_text);
        textview.setText(tip);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;

        //创建PopupWindow对象
        PopupWindow pop = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //需要设置一下此参数，点击外边可消失
        pop.setOutsideTouchable(true);
        //设置点击窗口外边窗口消失
        pop.setBackgroundDrawable(new ColorDrawable(0));



        pop.showAsDropDown(view);
    }
}
