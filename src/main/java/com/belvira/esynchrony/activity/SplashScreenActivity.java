/*
 * Runs the splash screen: it starts analytics, resets the stored referral source and then fills it
 * in the background from Branch session metadata or deferred Facebook app-link referrer data under
 * the key "HSF". It also logs signing-key hashes and requests a launcher shortcut on first launch.
 * After 800 ms it either starts auto login or opens the welcome screen. Auto-login outcomes come
 * back through the listener callbacks. On success the account is saved while the Facebook fields
 * are kept, and business, auth and HTTP failures all lead to the login screen. The two referral
 * callbacks can finish in either order, even after navigation, so the last non-empty value wins.
 */
package com.belvira.esynchrony.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.belvira.esynchrony.AccountPreferencesCenterHelper;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.account.AccountBaseActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.user.AccountServiceResult;
import com.belvira.esynchrony.service.user.AutoLoginService;
import com.belvira.esynchrony.utils.StringHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.facebook.applinks.AppLinkData;
import com.uxcam.UXCam;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreenActivity extends AccountBaseActivity
                                    implements  AutoLoginService.OnAutoLoginListener, HandleAuthFailureService.IAuthFailureListener{
    /**
     * Simple class name, passed to build_PostRequest as the tag for the auto-login request.
     */
    static final String tag_Class = SplashScreenActivity.class.getSimpleName();
    /**
     * Name of the SharedPreferences file that createShortCut reads; the flag inside it uses the
     * same literal as its key.
     */
    final String PREF_FIRST_START = "AppFirstLaunch";
    private Handler mHandler;
    private  Runnable mRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // init UXCam analytics sdk.
        UXCam.startWithKey("YOUR_UXCAM_APP_KEY");

        // get hear us from via facebook and branch.
        PreferencesCenter.getInstance().setHearUsFrom("");
        Branch.getInstance().initSession(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject universalObject, LinkProperties linkProperties, BranchError error) {
                Log.e("Branch.","Branch.getInstance().initSession  finished");
                if(universalObject != null) {
                    // Only a non-empty "HSF" entry from the Branch link metadata replaces the
                    // cleared value.
                    String hearUsFrom = (String)universalObject.getMetadata().get("HSF");
                    if(StringHelper.isNotEmpty(hearUsFrom)){
                        PreferencesCenter.getInstance().setHearUsFrom(hearUsFrom);
                    }
                }
            }
        }, this.getIntent().getData(), this);

        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if(appLinkData != null){
                            // Deferred link data can be null when no link applies; only a
                            // non-empty "HSF" entry in the referrer bundle is stored.
                            Bundle refData = appLinkData.getRefererData();
                            if(refData != null && StringHelper.isNotEmpty(refData.getString("HSF"))){
                                String hearUsFrom = refData.getString("HSF");
                                if(StringHelper.isNotEmpty(hearUsFrom)){
                                    PreferencesCenter.getInstance().setHearUsFrom(hearUsFrom);
                                }
                            }
                        }
                    }
                });

        try {
            // For each signing certificate of the named package, logs the SHA digest as Base64. If
            // the package is not installed, nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("belvira.myapplication_menu", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {
        }

        // Uses the application context, but the first-launch flag is read through this activity's
        // getSharedPreferences.
        createShortCut(getApplicationContext());

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                loadUserLoginInfo();
            }
        };
        // The 800 ms delay keeps the splash visible before routing. The referral callbacks above
        // may still be pending when it fires.
        mHandler.postDelayed(mRunnable, 800);
    }

    /**
     * Routes on the stored login flag. A logged-in user triggers an auto-login POST whose result
     * returns to this activity's callbacks; anyone else goes straight to WelcomeActivity.
     */
    private void loadUserLoginInfo(){
        // check if user did login before, try auto login, else navigate to welcome activity.
        if(PreferencesCenter.getInstance().isLogin()){
            AutoLoginService autoLoginService = new AutoLoginService(this,this);
            autoLoginService.build_PostRequest(tag_Class);
        } else {
            navegateToNewActivity(this, WelcomeActivity.class, null, 3);
        }
    }

    @Override
    public void onPerHandler(String tag) {

    }
    @Override
    public void onSuccess(AccountServiceResult result) {
        // keep facebook id, access token, profile picture uri when login
        String fbPictureUri = PreferencesCenter.getInstance().getFbPicture();
        String fbID = PreferencesCenter.getInstance().getFacebookId();
        String fbToken = PreferencesCenter.getInstance().getAccessToken();

        AccountPreferencesCenterHelper.saveLoginAccountinfo(result);
        PreferencesCenter.getInstance().setFbPicture(fbPictureUri);
        PreferencesCenter.getInstance().setFacebookId(fbID);
        PreferencesCenter.getInstance().setAccessToken(fbToken);

        jumpToNextActivity(this, result);
    }

    @Override
    public void onBusinessError(BusinessFailureResult result) {
        // A business error shows a toast and falls back to the manual login screen.
        Toast.makeText(this,result.getMessage(),Toast.LENGTH_LONG).show();
        navegateToNewActivity(this, LoginActivity.class, null, 1);
    }

    @Override
    public void onAuthFailure(AuthFailureInfo authFailureInfo, String msgKey) {
        // Auth and HTTP failures go to LoginActivity silently; only a business error shows its
        // message first.
        navegateToNewActivity(this, LoginActivity.class, null, 1);
    }

    @Override
    public void onHttpFailure(HttpFailureInfo httpFailureInfo, String msgKey) {
        navegateToNewActivity(this, LoginActivity.class, null, 1);
    }

    // create short cut for the app.
    public void createShortCut(Context context) {
        // Mode 0 is MODE_PRIVATE. A missing key defaults to true, so a fresh install counts as the
        // first launch.
        SharedPreferences sp = getSharedPreferences(
                PREF_FIRST_START, 0);
        if (sp.getBoolean("AppFirstLaunch", true)) {
            // The flag is committed before the shortcut is built, so a later throw in this block
            // still stops the request from repeating on the next launch.
            sp.edit().putBoolean("AppFirstLaunch", false).commit();
            Intent shortCutIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            Intent launcherIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                    launcherIntent);
            // If the label lookup throws, title stays null and the broadcast still goes out with a
            // null name.
            String title = null;
            try {
                PackageManager pm = context.getPackageManager();
                title = pm.getApplicationLabel(
                        pm.getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA)).toString();
            } catch (Exception e) {
            }
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            // The "duplicate" extra set to false asks the launcher not to add a second copy of an
            // existing shortcut.
            shortCutIntent.putExtra("duplicate", false);
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context,
                            R.mipmap.ic_launcher));
            context.sendBroadcast(shortCutIntent);
        }
    }
}
