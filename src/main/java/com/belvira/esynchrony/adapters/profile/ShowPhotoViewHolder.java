/*
 * Binds one photo tile of the edit-photo list. It loads the image through UIUserPhoto with the
 * stored gender, shows either the overflow button or the tip view depending on photoType, and
 * shows the status label for some visible codes. setData stores the photo ID, list index and
 * listener in fields. A click on the overflow button builds a popup menu, and the chosen item
 * reads those fields and calls the listener's set or delete callback. The set option appears only
 * when setData marked the photo verified, so setData must run before the menu opens.
 */
package com.belvira.esynchrony.adapters.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.models.profile.PhotoInfo;
import com.belvira.esynchrony.ui.menu.MenuItem;
import com.belvira.esynchrony.ui.menu.MenuPopupWindow;
import com.belvira.esynchrony.ui.menu.OnMenuSelectListener;
import com.belvira.esynchrony.ui_business.userphoto.UIUserPhoto;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoViewHolder extends RecyclerView.ViewHolder {
    ImageView m_more;
    UIUserPhoto m_img;
    EditPhotosAdapter.OnEditPhotoActionListener m_listener;
    int m_index;
    String m_photoID;
    TextView m_status;
    TextView m_headportaltip;

    /**
     * Recomputed on every setData call, so a recycled holder does not keep the previous photo's
     * value when its menu is built.
     */
    boolean is_verified = false;

    public ShowPhotoViewHolder(View itemView) {
        super(itemView);

        m_img = (UIUserPhoto) itemView.findViewById(R.id.uilistitem_editphoto_show_img);
        m_status = (TextView) itemView.findViewById(R.id.uilistitem_editphoto_show_status);
        m_more = (ImageView) itemView.findViewById(R.id.uilistitem_editphoto_show_more);
        m_headportaltip = (TextView) itemView.findViewById(R.id.uilistitem_editphoto_show_headportaltip);
    }

    public void setData(final PhotoInfo photoInfo, final int Index, final Context context, EditPhotosAdapter.OnEditPhotoActionListener listener){
        m_photoID = photoInfo.photo_id;
        m_listener = listener;
        m_index = Index;

        m_img.setUserphotoinfo(photoInfo.filename, PreferencesCenter.getInstance().getGender());

        // With photoType 1 the overflow button is hidden, so the photo gets no menu. Any other
        // type shows the button and installs the click handler that opens the menu.
        if(photoInfo.photoType == 1){
            m_more.setVisibility(View.GONE);

            m_headportaltip.setVisibility(View.VISIBLE);
        }
        else{
            m_more.setVisibility(View.VISIBLE);

            m_headportaltip.setVisibility(View.GONE);

            m_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildAndShowMenuPopupWindow(context);
                }
            });
        }

        // Only the codes "P" and "D" enable the set-picture item; every other value, "XP"
        // included, leaves it off. visible must be non-null, since equals is called on it.
        if(photoInfo.visible.equals("P") || photoInfo.visible.equals("D")){
            is_verified = true;
        }
        else{
            is_verified = false;
        }

        // The label shows only for "XP" and "X". These codes never overlap "P" and "D", so a photo
        // marked verified never shows the label.
        if(photoInfo.visible.equals("XP") ||photoInfo.visible.equals("X")){
            m_status.setVisibility(View.VISIBLE);
        }
        else{
            m_status.setVisibility(View.GONE);
        }

    }

    private void buildAndShowMenuPopupWindow(Context context){

        List<MenuItem> list = new ArrayList<MenuItem>();

        // Item ID 1 is the set-picture action and ID 2 is delete; the selection handler below
        // tells them apart by this ID.
        if(is_verified){
            list.add(new MenuItem(context.getResources().getString(R.string.editprofile_photo_setprofilepicture), R.drawable.ic_favorite_white, 1));
        }
        list.add(new MenuItem(context.getResources().getString(R.string.delete), R.drawable.ic_cancel_white, 2));

        MenuPopupWindow menu = new MenuPopupWindow(context);

        menu.setMenuDates(list, new OnMenuSelectListener() {
            @Override
            public void OnMenuSelect(int MenuItemID) {
                // Any ID other than 1 counts as delete. Both callbacks read m_index and m_photoID
                // when the item is chosen, so they report the values from the latest setData.
                if(MenuItemID == 1){
                    if(m_listener != null){
                        m_listener.onSetHeadProtrait(m_index, m_photoID);
                    }
                }
                else{
                    if(m_listener != null){
                        m_listener.onDeletePhoto(m_index, m_photoID);
                    }
                }
            }
        });

        // The popup is anchored to the overflow button that opened it.
        menu.showPopupWindow(m_more);
    }


}
