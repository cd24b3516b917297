/*
 * Holds one lazily built Volley request queue and image loader per instance, tied to the given
 * Application. addToRequestQueue gives each request a common retry policy, tag and caching setting
 * before queuing it. cancelPendingRequests later uses those tags to drop requests.
 * setNetworkImageView wires image views to the shared loader.
 */
package com.prireza.commonlib.http;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

public abstract class VolleyManager {
    private static final String TAG = "DefaultApplication";

    private Application mContext;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    public VolleyManager(Application context) {
        mContext = context;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Overwrites whatever retry policy the request already carries with a 60-second timeout
        // and Volley's default retry count and backoff.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A null or empty tag falls back to the TAG constant, so all such requests share one
        // cancel group.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, the queue was never built and there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Image 相关的
     *
     */
    public ImageLoader getImageLoader() {
        // Called for its side effect of creating the queue, since the loader below reads the field
        // directly.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue, new ImageCacheUtil(mContext));
        }
        return this.mImageLoader;
    }

    /**
     * Sets the {@link com.android.volley.toolbox.NetworkImageView} with the given
     * {@code url}, {@code defaultImage},
     * and {@code errorImage}.
     * @param view The NetworkImageView that will be set.
     * @param url The image url.
     * @param defaultImage The default image resource.
     * @param errorImage The error image resource.
     *
     */
    public void setNetworkImageView(NetworkImageView view, String url, int defaultImage, int errorImage) {
        // Zero or negative resource ids leave the view's current default and error images
        // unchanged.
        if (defaultImage > 0) {
            view.setDefaultImageResId(defaultImage);
        }
        if (errorImage > 0) {
            view.setErrorImageResId(errorImage);
        }
        view.setImageUrl(url, getImageLoader());
    }
}
