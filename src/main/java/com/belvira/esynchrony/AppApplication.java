/*
 * Application subclass that sets up process-wide services at startup and exposes a Google
 * Analytics tracker for event and screen hits. onCreate configures Intercom, Analytics, Branch and
 * Bugly, then builds the volley, preferences and database singletons that the rest of the app
 * reads through their getInstance methods. The static instance is assigned last, so getInstance
 * returns null until onCreate has finished.
 */
package com.belvira.esynchrony;

import android.app.Application;

import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.utils.SysConfiguration;
import com.prireza.commonlib.sqlite.DataBaseManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.tencent.bugly.crashreport.CrashReport;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

public class AppApplication extends Application {
    private static AppApplication m_Context;
    public static final String TAG = "AppApplication";
    public static final String GA_TRACK_ID = "GA_TRACKING_ID";
    public static Tracker tracker = null;

    @Override
    public void onCreate() {
        super.onCreate();

        Intercom.initialize(AppApplication.this, "INTERCOM_API_KEY", "INTERCOM_APP_ID");

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // Hits are batched and sent every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        Branch.getAutoInstance(this);
        tracker = analytics.newTracker(GA_TRACK_ID);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        // Bugly's debug flag follows the configured environment type, and only the exact string
        // "debug" turns it on.
        if ("debug".equals(SysConfiguration.getEnvironmentType())) {
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", true); // isDebug set to true
        }else{
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        }
        MYVolleyManager.build(this);
        PreferencesCenter.build(this);
        DataBaseManager.build(this,"prireza_v29.sqlite");

        m_Context = this;
    }

    /**
     * Synchronized, so concurrent first callers create at most one tracker. onCreate normally sets
     * the static field already, so the lazy branch, which also turns on verbose logging, runs only
     * if the field is still null.
     */
    synchronized public Tracker getTracker() {

        if (tracker == null) {
            GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(1800);
            tracker = analytics.newTracker(GA_TRACK_ID);
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
        }

        return tracker;
    }

    public void trackEvent(String strActionName) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(strActionName)
                .build());
    }

   /**
    * Gets the tracker through the static instance rather than this. The screen name is set on the
    * shared tracker before sending, so later hits also carry that name.
    */
   public void trackScreenName(String strScreenName) {

       final AppApplication application = (AppApplication) AppApplication.getInstance();
       Tracker t = application.getTracker();
       t.setScreenName(strScreenName);
       t.send(new HitBuilders.ScreenViewBuilder().build());
    }

   public static AppApplication getInstance()
    {
        return m_Context;
    }

}
