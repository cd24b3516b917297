/*
 * Implements Volley's ImageLoader.ImageCache on top of an LruCache keyed by the URL string. The
 * cache enforces a byte budget and evicts on put.
 */
package com.prireza.commonlib.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for VolleyManager's ImageLoader, sized in bytes at one eighth of the
 * heap; the least recently used bitmaps are dropped first.
 */
public class ImageCacheUtil implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> mCache;

    public ImageCacheUtil(Context context) {
        // For example, a 256 MB maximum heap gives 32 MB of bitmaps. A bitmap larger than the
        // budget is not kept at all.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counting each entry in bytes makes the limit a byte limit. Without this override
                // every bitmap would count as 1, and the limit would become a number of bitmaps.
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
