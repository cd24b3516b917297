/*
 * Stand-in for the Facebook SDK's sign-in screen: the stand-in account (see StandInAccount) agrees
 * to every permission asked for, so the screen closes at once with RESULT_OK. LoginManager starts
 * it; its result reaches the app's callback through CallbackManager.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no result data; the SDK's screen returns its login outcome.
        setResult(RESULT_OK);
        finish();
    }
}
