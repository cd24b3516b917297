/*
 * Base of every screen. Back goes through an overridable keyBack hook. Shared helpers build an
 * intent from a class and an optional bundle, then replace this screen, stack a screen on it, or
 * wait for a result. Two prompt dialogs are offered. The upgrade prompt's positive button opens
 * the main screen on its Upgrade tab by passing selectedTab 2.
 */
package com.belvira.esynchrony.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.dialog.AlertDialogFragment;

/**
 * Root of every screen. A platform Activity, because every fragment and dialog here is an
 * android.app one and request codes may be view ids, which exceed 16 bits.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Runs on the back key; screens override it, and their navigation bar's back button calls it.
     */
    protected void keyBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routing through keyBack lets one override cover the back key. super.onBackPressed is
        // never called, so keyBack replaces the platform's own back handling.
        keyBack();
    }

    /**
     * Opens the screen and closes this one, so the new screen takes its place.
     */
    public void navegateToNewActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(intentFor(context, cls, bundle));
        // Without finish, back from the new screen would return to this one.
        finish();
    }

    /**
     * Opens the screen on top of this one; back returns here.
     */
    public void popToNewActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(intentFor(context, cls, bundle));
    }

    /**
     * Builds the same intent as the other helpers and waits for the opened screen's result, which
     * comes back to onActivityResult under requestCode.
     */
    public void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intentFor(context, cls, bundle), requestCode);
    }

    /**
     * The intent that opens the screen with the bundle's extras (none for a null bundle).
     */
    public static Intent intentFor(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    //显示Free提示对话框 提交升级VIP
    public void showPromptFreeDialog(String content) {
        new AlertDialogFragment()
                .setMessage(content)
                .setNegativeButton(getString(R.string.upgrade_cancel), null)
                .setPositiveButton(getString(R.string.upgrade_caps), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        // 2 is the main screen's Upgrade tab index, read there as the selectedTab
                        // extra.
                        bundle.putInt("selectedTab", 2);
                        popToNewActivity(BaseActivity.this, MainActivity.class, bundle);
                    }
                }).show(getFragmentManager(), "AlertDialog");
    }

    //显示VIP提示对话框,普通确认
    public void showPromptVipDialog(String content) {
        new AlertDialogFragment()
                .setMessage(content)
                .setPositiveButton(getString(R.string.ok_caps), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                }).show(getFragmentManager(), "AlertDialog");
    }
}
