/*
 * Application-wide VolleyManager singleton. build must be called with the Application before any
 * service calls getInstance, and cancel_Requests forwards to the inherited cancelPendingRequests
 * with an action tag.
 */
package com.belvira.esynchrony.service;

import android.app.Application;

import com.prireza.commonlib.http.VolleyManager;

public class MYVolleyManager extends VolleyManager {

    private static MYVolleyManager mInstance = null;


    private MYVolleyManager(Application application) {

        super(application);
    }

    public static void build(Application context) {

        if (mInstance == null) {
            synchronized (MYVolleyManager.class) {
                mInstance = new MYVolleyManager(context);
            }
        }
    }

    /**
     * Fails fast with NullPointerException instead of returning null when build has not run.
     */
    public static MYVolleyManager getInstance() {
        if (mInstance != null)
            return mInstance;
        throw new NullPointerException();
    }

    public void cancel_Requests(String action)
    {
        cancelPendingRequests(action);
    }
}
