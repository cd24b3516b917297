/*
 * Photo input cell offering gallery, camera and Facebook sources. Choosing a source only posts a
 * MessageEvent on the default EventBus, for whichever subscriber handles it. When a Facebook
 * picture URL is stored, the cell shows that picture with a gender-based placeholder instead of
 * the upload options; closing it swaps back. The value read out is the shown picture,
 * JPEG-compressed and Base64-encoded.
 */
package com.belvira.esynchrony.ui_business.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.utils.MessageEvent;
import com.belvira.esynchrony.utils.StringHelper;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class UIInputCellPhotoUpload extends UIInputCell {

    LinearLayout uploadLayout;
    RelativeLayout fbImageLayout;
    LinearLayout fromFacebookLayout, m_fromgallery, m_fromcamera;
    NetworkImageView fbImageView;
    /**
     * Keeps the construction context; inflation below uses the inherited getContext instead.
     */
    Context context;

    public UIInputCellPhotoUpload(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    void build_inputControls() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.uiinputcell_photoupload, this);

        uploadLayout = (LinearLayout) findViewById(R.id.upload_layout);
        m_fromgallery = (LinearLayout) findViewById(R.id.photoupload_li_fromgallery);
        m_fromcamera = (LinearLayout) findViewById(R.id.photoupload_li_fromcamera);
        fromFacebookLayout = (LinearLayout) findViewById(R.id.photoupload_li_from_facebook);
        fbImageView = (NetworkImageView) findViewById(R.id.fb_image_view);
        fbImageLayout = (RelativeLayout) findViewById(R.id.fb_image_layout);
        ImageView close_fb_img = (ImageView) findViewById(R.id.close_fb_img);

        // The Facebook source is offered only when a Facebook id is stored.
        if (StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFacebookId())) {
            fromFacebookLayout.setVisibility(VISIBLE);
        } else {
            fromFacebookLayout.setVisibility(GONE);
        }

        if (StringHelper.isNotEmpty(PreferencesCenter.getInstance().getFbPicture())) {
            uploadLayout.setVisibility(GONE);
            fbImageLayout.setVisibility(VISIBLE);
            String urlProfileImage = PreferencesCenter.getInstance().getFbPicture();
            int defaultImage;
            // getGender must return non-null here. Any value other than F gets the male
            // placeholder.
            if (PreferencesCenter.getInstance().getGender().equals("F")) {
                defaultImage = R.drawable.profile_noimage_female;
            } else {
                defaultImage = R.drawable.profile_noimage_male;
            }
            // The same placeholder serves as both the default and the error image while the URL
            // loads.
            MYVolleyManager.getInstance().setNetworkImageView(fbImageView, urlProfileImage, defaultImage, defaultImage);
        }else {
            uploadLayout.setVisibility(VISIBLE);
            fbImageLayout.setVisibility(GONE);
        }

        close_fb_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only changes visibility and no stored preference, so rebuilding the
                // controls shows the picture again.
                uploadLayout.setVisibility(VISIBLE);
                fbImageLayout.setVisibility(GONE);
            }
        });

        m_fromgallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(MessageEvent.chooseFromGallery);
            }
        });

        m_fromcamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(MessageEvent.takePicture);
            }
        });

        fromFacebookLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(MessageEvent.chooseFromFacebook);
            }
        });

    }

    @Override
    public String get_input_values() {
        String imageString = "";
        // Returns an empty string unless the Facebook option is visible and the image view already
        // holds a drawable.
        if (fromFacebookLayout.getVisibility() == VISIBLE) {
            byte[] bytes = null;
            if (fbImageView != null && fbImageView.getDrawable() != null) {
                // The cast expects the loaded drawable to be a BitmapDrawable; any other drawable
                // type throws ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) fbImageView.getDrawable()).getBitmap();
                if (bitmap != null) {
                    bytes = bitmap2Bytes(bitmap);
                }
                if (bytes != null)
                    imageString = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        }
        return imageString;
    }

    public static byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, so the bytes are as large as the encoder
        // produces.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    void setDefaultValue(String value) {

    }

    /**
     * No stored value is restored, and the cell always counts as complete, even when no picture
     * has been chosen.
     */
    @Override
    boolean isAlreadyInput() {
        return true;
    }
}
