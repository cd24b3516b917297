/*
 * Stand-in for the Facebook SDK's FacebookSdk: the SDK's context is the app's own.
 */
package com.facebook;

import android.content.Context;

import com.belvira.esynchrony.AppApplication;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        // Needs no SDK initialization first, unlike the SDK, which throws.
        return AppApplication.getInstance().getApplicationContext();
    }
}
