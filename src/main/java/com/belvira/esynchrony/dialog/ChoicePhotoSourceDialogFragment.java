/*
 * Asks whether a photo should come from the camera or the album, and tells an
 * OnChoicePhotoSourceListener which row was tapped. The dialog is frameless and untitled, and it
 * ignores back presses and outside touches; buildDialog sets the listener and shows the dialog in
 * one call. Each choice row calls its own listener method, if a listener is set, and then
 * dismisses the dialog. The close icon dismisses with no callback. The dialog itself opens neither
 * source; acting on the choice is left to the listener.
 */
package com.belvira.esynchrony.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvira.esynchrony.R;

public class ChoicePhotoSourceDialogFragment extends DialogFragment
{
    ImageView	m_close;
    LinearLayout	m_choiceFromCamera;
    LinearLayout	m_choiceFromAlbum;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        View		view = inflater.inflate(R.layout.dialogfragment_choicephotosource, container, false);
        m_close = (ImageView)view.findViewById(R.id.dialog_img_close);
        m_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing reports nothing, so the listener cannot tell a closed dialog from one
                // that was never answered.
                ChoicePhotoSourceDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        m_choiceFromCamera = (LinearLayout)view.findViewById(R.id.choicephotosource_li_camera);
        m_choiceFromAlbum = (LinearLayout) view.findViewById(R.id.choicephotosource_li_album);
        m_choiceFromCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(m_listener!=null)
                {
                    // The callback runs before dismissal, while the dialog is still attached.
                    m_listener.OnChoiceFromCamera();
                }
                ChoicePhotoSourceDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        m_choiceFromAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(m_listener!=null)
                {
                    m_listener.OnChoiceFromAlbum();
                }
                ChoicePhotoSourceDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        return  view;
    }

    /**
     * May stay null, in which case the rows only close the dialog.
     */
    OnChoicePhotoSourceListener m_listener;
    public void setOnChoicePhotoSourceListener(OnChoicePhotoSourceListener listener)
    {
        m_listener = listener;
    }

    public static ChoicePhotoSourceDialogFragment buildDialog(FragmentManager manager, String tag, OnChoicePhotoSourceListener listener)
    {
        ChoicePhotoSourceDialogFragment dialog = new ChoicePhotoSourceDialogFragment();
        dialog.setCancelable(false);
        dialog.setOnChoicePhotoSourceListener(listener);
        dialog.show(manager, tag);
        return  dialog;
    }

    public interface OnChoicePhotoSourceListener
    {
        void OnChoiceFromCamera();
        void OnChoiceFromAlbum();
    }
}
