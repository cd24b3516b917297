/*
 * Builds a fixed-size popup around the refresh-data layout; the class only configures the window,
 * and the caller shows and dismisses it through PopupWindow's own methods.
 */
package com.belvira.esynchrony.dialog.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.utils.Dip2PxInCode;

public class RefreshDataPopupWindow extends PopupWindow{

    private View conentView;

    /*
    * @param context 上下文内容
    */
    public RefreshDataPopupWindow(Context context){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_refreshdata, null);
        this.setContentView(conentView);
        this.setWidth(Dip2PxInCode.convertDip2Px(150, context.getResources()));
        this.setHeight(Dip2PxInCode.convertDip2Px(60, context.getResources()));
        this.setFocusable(true);
        // Outside touches do not close this window, so it stays up until code dismisses it.
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

}
