/*
 * Loads a user's photo from the network into a Volley NetworkImageView, with a placeholder image
 * chosen by gender.
 */
package com.belvira.esynchrony.ui_business.userphoto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.service.UriBuilder;
import com.belvira.esynchrony.utils.StringHelper;

public class UIUserPhoto extends NetworkImageView {

    public UIUserPhoto(Context context) {
        super(context);
    }

    public UIUserPhoto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserphotoinfo(String slug, String gender) {

        int defaultimg;
        // gender must be non-null; any value other than "F" gets the male placeholder.
        if (gender.equals("F")) {
            defaultimg = R.drawable.profile_noimage_female;
        } else {
            defaultimg = R.drawable.profile_noimage_male;
        }

        // Set before any request, so an empty slug still shows the placeholder.
        setDefaultImageResId(defaultimg);

        // Only a non-empty slug starts a load; the URL is the UriBuilder base with the slug
        // appended.
        if (StringHelper.isNotEmpty(slug)) {
            StringBuilder urlSb = new StringBuilder();
            urlSb.append(UriBuilder.release("https://images.example/"));
            urlSb.append(slug);

            MYVolleyManager.getInstance().setNetworkImageView(this, urlSb.toString(), defaultimg, defaultimg);
        }
    }
}
