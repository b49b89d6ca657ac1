package com.cmcm.onews.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cmcm.onews.sdk.NewsSdk;

/**
 * The one Volley image loader of the news views, with a small in-memory bitmap cache.
 */
public class ImageLoaderHolder {
    private static ImageLoaderHolder instance;
    private ImageLoader imageLoader;

    public static synchronized ImageLoaderHolder getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHolder();
        }
        return instance;
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            Context context = NewsSdk.INSTAMCE.getAppContext();
            RequestQueue queue = Volley.newRequestQueue(context);
            imageLoader = new ImageLoader(queue, new BitmapCache());
        }
        return imageLoader;
    }

    static class BitmapCache implements ImageLoader.ImageCache {
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }
}
