/*
 * Lazily builds one Volley ImageLoader per process and hands the same loader to every caller. It
 * is backed by a request queue on the application context and by an LRU map from URL to bitmap.
 */
package com.melvonix.android.framework.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The process-wide Volley ImageLoader that the network image views load through, with a small
 * in-memory cache of decoded bitmaps.
 */
public final class Images {

    private static ImageLoader sImageLoader;

    private Images() {
    }

    /**
     * Synchronized so that concurrent first calls cannot build two loaders.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        if (sImageLoader == null) {
            // LruCache's default size of 1 per entry makes this hold 32 bitmaps, whatever their
            // byte size.
            final LruCache<String, Bitmap> cache = new LruCache<>(32);
            sImageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
                @Override public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return sImageLoader;
    }
}
