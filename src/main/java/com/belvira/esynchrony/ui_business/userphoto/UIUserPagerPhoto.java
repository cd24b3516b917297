/*
 * Shows a user's photos as circular pages in a ViewPager that advances itself every three seconds,
 * with a row of dots and a sliding marker for the current page. setPhotos builds one page per
 * photo file, or a single placeholder page when there are none, then builds the dots and adapter
 * and starts the timer. A daemon Timer thread steps currentIndex and posts the page change to the
 * UI thread, and the page listener writes currentIndex back when the user swipes. Touches pause
 * autoplay; the host should forward onResume and onPause. Tapping a page opens ShowImageActivity
 * through the activity given to setPhotos.
 */
package com.belvira.esynchrony.ui_business.userphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.ShowImageActivity;
import com.belvira.esynchrony.models.profile.ShowPhotosInfo;
import com.belvira.esynchrony.utils.Dip2PxInCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UIUserPagerPhoto extends LinearLayout {
    /**
     * The index of the page shown; both the timer thread and the page listener write it.
     */
    private int currentIndex = 0;
    /**
     * Counts real photos only; it stays 0 when just the placeholder page is shown.
     */
    private int total = 0;
    private List<View> m_adViews;

    private ViewPager m_viewpager;
    private LinearLayout m_dotsContain;
    private ImageView m_currentDot;
    /**
     * The pixel step between dot positions, equal to the dot size plus the gap.
     */
    private int m_DotDis;

    private Context mContext;

    private Timer timer;

    private TimerTask task;

    private Activity currentActivity;

    private String[] photoFiles;
    private String gender;

    /**
     * Inflates nothing, so the pager and dot fields stay null here; setPhotos needs the views that
     * the attribute constructor inflates.
     */
    public UIUserPagerPhoto(Context context) {
        super(context);
        mContext = context;
    }

    public UIUserPagerPhoto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layoutInflater.inflate(R.layout.uiuserphoto_pager, this);

        m_viewpager = (ViewPager) findViewById(R.id.user_photo_vp_guide);
        m_dotsContain = (LinearLayout) findViewById(R.id.user_photo_dots_container);
        m_currentDot = (ImageView) findViewById(R.id.user_photo_current_dot);
        m_adViews = new ArrayList<View>();
    }

    /**
     * photosInfo must be non-null. gender goes to each page and to the full-screen viewer.
     */
    public void setPhotos(ShowPhotosInfo photosInfo,
                          String gender,
                          Activity currentActivity) {
        m_adViews = new ArrayList<View>();
        currentIndex = 0;
        total = 0;
        this.currentActivity = currentActivity;
        this.photoFiles = photosInfo.photoFiles;
        this.gender = gender;
        if (photosInfo.photoFiles != null && photosInfo.photoFiles.length > 0) {
            for(String photoFile : photosInfo.photoFiles){
                UICircularUserPhoto img = new UICircularUserPhoto(mContext);
                img.setUserphotoinfo(photoFile, gender);
                m_adViews.add(img);
            }
            total = photosInfo.photoFiles.length;
        } else {
            UICircularUserPhoto img = new UICircularUserPhoto(mContext);
            img.setUserphotoinfo("", gender);
            m_adViews.add(img);
        }
        initViewPager();
        // Starts autoplay only if no timer is running. With a single page the timer still runs,
        // but it keeps selecting page 0 because total is 0 or 1.
        initTimer();
    }

    public void onResume(){
        if(m_adViews == null)
            return;
        // A single page has nothing to rotate, so resuming skips the timer.
        if(m_adViews.size()>1)
            initTimer();
    }
    public void onPause(){
        cancelTimer();
    }

    private void initTimer() {
        // A timer that is already running is kept, so repeated calls do not restart the
        // three-second cycle.
        if (timer == null)
            initTimer(3000);
    }

    private void initTimer(int delay) {
        cancelTimer();
        // The first tick comes after the delay, then one every 3000 ms.
        timer = new Timer(true);
        task = new CountTask();
        timer.schedule(task, delay, 3000);
    }

    private void cancelTimer() {
        // Both task and timer are set to null so that initTimer() afterwards creates a fresh pair.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initViewPager() {
        m_dotsContain.removeAllViews();
        for (int i = 0; i < m_adViews.size(); i++) {
            ImageView dot = new ImageView(mContext);
            dot.setImageResource(R.drawable.ic_scrollpoint_default);
            int size = Dip2PxInCode.convertDip2Px(10,getResources());
            int sp = Dip2PxInCode.convertDip2Px(8,getResources());
            m_DotDis = size + sp;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    size, size);
            // Every dot except the first gets the gap on its left; with 3 pages the row is
            // 10+8+10+8+10 dp wide.
            if (i > 0)
                layoutParams.leftMargin = sp;
            dot.setLayoutParams(layoutParams);
            m_dotsContain.addView(dot);
        }

        m_viewpager.setAdapter(new PhotoAdapter(m_adViews));
        m_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The marker offset is (position + scroll fraction) × step; with a 36 px step,
                // position 1 and fraction 0.5 give 36×0.5 + 1×36 = 54 px.
                int a = (int) (m_DotDis * arg1) + arg0 * m_DotDis;
                // The cast requires the marker's parent in the inflated layout to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_currentDot.getLayoutParams();
                layoutParams.leftMargin = a;
                m_currentDot.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int arg0) {
                // Lets the timer's next step continue from the page the user swiped to.
                currentIndex = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        m_viewpager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // Any press or drag stops autoplay so the page does not move under the
                        // finger.
                        cancelTimer();
                        break;
                    // Lifting the finger restarts autoplay. cancelTimer set the timer to null, so
                    // initTimer() builds a new one whose first step comes after a full 3000 ms.
                    case MotionEvent.ACTION_UP:

                        // 开始图片滚动
                        initTimer();
                    default:
                        break;
                }
                // Returning false leaves the touch to the ViewPager, so swiping still works.
                return false;
            }
        });
        m_viewpager.setPageMargin(10);
    }

    class PhotoAdapter extends PagerAdapter {
        private List<View> mViewList;
        public PhotoAdapter(List<View> mViewList){
            this.mViewList = mViewList;
        }
        @Override
        public View instantiateItem(ViewGroup container, final int position){
            // The list's own view is attached and returned as the page key, which is why
            // isViewFromObject compares by identity.
            final View view = mViewList.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The position tells the viewer which photo to open first; photoFiles is null
                    // when setPhotos got none.
                    bundle.putInt("image_position", position);
                    bundle.putSerializable("photoFiles",photoFiles);
                    bundle.putString("gender",gender);
                    Intent intent =  new Intent(mContext, ShowImageActivity.class);
                    intent.putExtras(bundle);
                    currentActivity.startActivityForResult(intent, 32);
                }
            });

            container.addView(view);
            return view;
        }
        @Override
        public int getCount(){
            return mViewList.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            container.removeView(mViewList.get(position));
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1){
            return arg0 == arg1;
        }
    }

    class CountTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread and wraps to 0 after the last photo; with 3 photos the
            // pages go 1, 2, 0, 1.
            currentIndex++;
            if(currentIndex >= total)
                currentIndex = 0;

            // Page changes are posted to the UI thread, since the ViewPager is a view.
            m_viewpager.post(new Runnable() {
                @Override
                public void run() {
                    m_viewpager.setCurrentItem(currentIndex);
                }
            });
        }
    }
}
