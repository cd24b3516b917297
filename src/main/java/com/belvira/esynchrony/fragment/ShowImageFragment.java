/*
 * Shows one user photo in full screen from a URL and a gender string passed as fragment arguments.
 * newInstance stores both values in the argument bundle, onCreate copies them into fields, and
 * onCreateView hands them to the UIUserPhoto view. Because onCreate runs before onCreateView, the
 * fields are filled by the time initViews reads them. displayUserImage loads the URL with Glide
 * and keeps a progress bar visible while the request runs.
 */
package com.belvira.esynchrony.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.ui_business.userphoto.UIUserPhoto;

public class ShowImageFragment extends Fragment implements View.OnClickListener {
    private String imgUrl, gender;
    private UIUserPhoto mImageView;
    private ProgressBar mProgressBar;

    public static ShowImageFragment newInstance(String path, String gender) {
        ShowImageFragment fragment = new ShowImageFragment();
        Bundle args = new Bundle();
        args.putString("imgUrl", path);
        args.putString("gender", gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the view exists, so initViews can rely on imgUrl and gender being read
        // already.
        initModels();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_full_image, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initModels() {
        Bundle args = getArguments();
        // Without arguments both fields stay null and are passed on as null to the photo view.
        if (args != null) {
            imgUrl = args.getString("imgUrl");
            gender = args.getString("gender");
        }
    }

    protected void initViews(View view) {
        mImageView = (UIUserPhoto) view.findViewById(R.id.image_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The photo view receives both values, with gender given alongside the URL.
        mImageView.setUserphotoinfo(imgUrl, gender);
    }

    private void displayUserImage() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown before the request and hidden in both listener callbacks, so
        // it disappears on success and on failure alike.
        Glide.with(this)
                .load(imgUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its default handling, such as
                        // setting the loaded image or any error drawable on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mImageView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
