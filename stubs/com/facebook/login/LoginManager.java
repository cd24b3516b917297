/*
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service that cannot be reached here):
 * signs in the one stand-in account (see StandInAccount). A login opens the stand-in sign-in screen
 * (FacebookActivity) for a result; the activity forwards that result to its CallbackManager, which
 * hands the account's token to the callback registered for it.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StandInAccount;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {
    /** Request code of the stand-in sign-in screen. */
    public static final int LOGIN_REQUEST_CODE = 0xFB10;

    private static LoginManager instance;
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks =
            new WeakHashMap<CallbackManager, FacebookCallback<LoginResult>>();
    private Collection<String> pendingPermissions;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pendingPermissions = new ArrayList<String>(permissions);
        // Permissions are not checked here, unlike the SDK, which throws for publish permissions
        // passed as read permissions.
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        pendingPermissions = null;
        // Only the token is cleared; the SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    /** Called by CallbackManager; true when the result was the stand-in sign-in screen's. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != LOGIN_REQUEST_CODE || callback == null) {
            return false;
        }
        boolean loginStarted = pendingPermissions != null;
        pendingPermissions = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && loginStarted) {
            // The stand-in account grants every permission asked for, so none is declined.
            JSONObject account = StandInAccount.get();
            AccessToken token = new AccessToken(account.optString("token"), account.optString("id"),
                    Collections.<String>emptySet());
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token, Collections.<String>emptySet()));
        } else {
            callback.onError(new FacebookException("No stand-in sign-in was started"));
        }
        return true;
    }
}
