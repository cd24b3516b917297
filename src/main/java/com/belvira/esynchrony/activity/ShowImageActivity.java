/*
 * Builds all page fragments up front from the intent extras and hands the array to the pager
 * adapter. The window is made full screen before the layout is set.
 */
package com.belvira.esynchrony.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.adapters.BaseFragmentStatePagerAdapter;
import com.belvira.esynchrony.fragment.ShowImageFragment;

/**
 * Full-screen photo viewer: one ShowImageFragment page per entry of the "photoFiles" extra,
 * opened at "image_position"; "gender" picks each page's placeholder. It sets no result.
 */
public class ShowImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the first layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_showimage);

        String[] photoFiles = (String[]) getIntent().getSerializableExtra("photoFiles");
        String gender = getIntent().getStringExtra("gender");
        // Defaults to the first photo when the extra is missing.
        int position = getIntent().getIntExtra("image_position", 0);

        Fragment[] pages = new Fragment[photoFiles.length];
        for (int i = 0; i < photoFiles.length; i++) {
            pages[i] = ShowImageFragment.newInstance(photoFiles[i], gender);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.showimage_viewpager);
        pager.setAdapter(new BaseFragmentStatePagerAdapter(getFragmentManager(), pages));
        // ViewPager clamps a position past the last page to the last page; for example, position 7
        // with 3 photos shows the third.
        pager.setCurrentItem(position);
    }
}
