/*
 * Stand-in for the Facebook SDK's AppLinkData: the stand-in knows of no deferred app link, so
 * every fetch reports none (null).
 */
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private Bundle refererData;

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        // Answers at once on the caller's thread; the SDK fetches in the background.
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public Bundle getRefererData() {
        return refererData;
    }
}
