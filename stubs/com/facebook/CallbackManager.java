/*
 * Stand-in for the Facebook SDK's CallbackManager: the activity forwards its results here, and the
 * result of the stand-in sign-in screen goes on to the callback registered with LoginManager.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Sends every result to LoginManager, unlike the SDK, which dispatches by
                    // request code.
                    return LoginManager.getInstance().onActivityResult(this, requestCode, resultCode);
                }
            };
        }
    }
}
