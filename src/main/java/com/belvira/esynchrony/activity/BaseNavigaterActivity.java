/*
 * Adds to the base screen a navigation bar found by id, a progress indicator handled by
 * DialogUtils, and an exit prompt. It also adds navigation overloads: some that take no bundle,
 * and one whose mode picks task clearing or a transition animation. initNavigateUI must run after
 * the subclass's setContentView, because before that the lookup finds no view and m_navigationbar
 * stays null.
 */
package com.belvira.esynchrony.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.prireza.commonlib.widget.UINavigationBar;

/**
 * Screen with a navigation bar. Subclasses set their own layout, which holds the bar as
 * formview_navigationbar, and then call initNavigateUI().
 */
public abstract class BaseNavigaterActivity extends BaseActivity {

    /**
     * Null until initNavigateUI runs.
     */
    protected UINavigationBar m_navigationbar;

    protected void initNavigateUI() {
        m_navigationbar = (UINavigationBar) findViewById(R.id.formview_navigationbar);
    }

    /**
     * Inflates the layout into parent and returns parent, through which its views are found.
     */
    public View loadViewByViewID(@LayoutRes int layoutId, ViewGroup parent) {
        // With a non-null parent and no attach flag, inflate attaches the new views to parent, so
        // callers find them inside it rather than under a separate root.
        return getLayoutInflater().inflate(layoutId, parent);
    }

    public void buildAndShowProgressDialog() {
        DialogUtils.showProgressLoading(this);
    }

    public void closeProgressDialog() {
        DialogUtils.hideProgressLoading();
    }

    /**
     * Asks before leaving the app; yes closes every screen of the app.
     */
    public void showExitAppDialog() {
        new AlertDialogFragment()
                .setMessage(getString(R.string.exit_app_message))
                .setNegativeButton(getString(R.string.no_caps), null)
                .setPositiveButton(getString(R.string.yes_caps), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        // finishAffinity closes this screen and the screens below it in the task
                        // that share its affinity.
                        finishAffinity();
                    }
                }).show(getFragmentManager(), "AlertDialog");
    }

    public void navegateToNewActivity(Context context, Class<?> cls) {
        navegateToNewActivity(context, cls, null);
    }

    /**
     * mode 1 starts the screen as a new task root (redirects such as a lapsed login), 2 slides
     * back, 3 fades forward.
     */
    public void navegateToNewActivity(Context context, Class<?> cls, Bundle bundle, int mode) {
        Intent intent = intentFor(context, cls, bundle);
        if (mode == 1) {
            // NEW_TASK with CLEAR_TASK drops every screen in the task, so back from the new screen
            // leaves the app instead of returning to an old one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
        // overridePendingTransition applies to the transition just started by startActivity and
        // finish, so it must follow them. Mode 1 or any value other than 2 and 3 keeps the default
        // animation.
        if (mode == 2) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (mode == 3) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public void popToNewActivity(Context context, Class<?> cls) {
        popToNewActivity(context, cls, null);
    }
}
