/*
 * Base for the app's page fragments. Each subclass names the tag its requests carry. The helpers
 * here open other activities through BaseActivity.intentFor, either plainly or for a result that
 * returns to this fragment. They also choose a fragment manager for nested pages on every API
 * level and read strings through the application object.
 */
package com.belvira.esynchrony.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.activity.BaseActivity;
import com.belvira.esynchrony.activity.MainActivity;

/**
 * Root of every page fragment (a platform Fragment, as the activities and pagers use).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Tag of the requests this page sends.
     */
    public abstract String getServiceTag();

    /**
     * Child fragments exist from API 17; below that the page's own manager is used.
     */
    public FragmentManager getChildFragmentManager_Support16() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getChildFragmentManager();
        }
        return getFragmentManager();
    }

    /**
     * Opens the Upgrade tab of the main screen.
     */
    public void jumpUpgradePage() {
        Bundle bundle = new Bundle();
        // The key and index have to match what MainActivity reads. AppTestSupport.pay sends the
        // same "selectedTab" extra with 2 to reach the packages list.
        bundle.putInt("selectedTab", 2);
        // Call only while the fragment is attached. Otherwise getActivity() returns null and the
        // startActivity call inside navegateToNewActivity throws.
        navegateToNewActivity(getActivity(), MainActivity.class, bundle);
    }

    /**
     * Opens the screen; the host stays open.
     */
    public void navegateToNewActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(BaseActivity.intentFor(activity, cls, bundle));
    }

    /**
     * Started from this fragment, so the result comes back to its own onActivityResult.
     */
    public void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intentFor(activity, cls, bundle), requestCode);
    }

    /**
     * Read through the application, so it also works once the page is detached.
     */
    public String getResString(@StringRes int resId) {
        return AppApplication.getInstance().getString(resId);
    }
}
