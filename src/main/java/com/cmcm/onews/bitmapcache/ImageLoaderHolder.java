package com.cmcm.onews.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cmcm.onews.sdk.NewsSdk;

/**
 * The one Volley image loader of the news views, with an in-memory bitmap cache (4 MB unless the
 * host sets a size or its own cache).
 */
public class ImageLoaderHolder {
    private static final int DEFAULT_MEM_CACHE = 4 * 1024 * 1024;
    private static ImageLoaderHolder instance;
    private static Context appContext;
    private static int memCacheSize = DEFAULT_MEM_CACHE;
    private static ImageLoader.ImageCache imageCache;
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The next loader made uses a memory cache of this many bytes.
     */
    public static synchronized void setMemCacheSize(Context context, int bytes) {
        init(context);
        memCacheSize = bytes > 0 ? bytes : DEFAULT_MEM_CACHE;
        imageCache = null;
        if (instance != null) {
            instance.imageLoader = null;
        }
    }

    /**
     * The next loader made uses the host's image cache.
     */
    public static synchronized void setImageCache(Context context, ImageLoader.ImageCache cache) {
        init(context);
        imageCache = cache;
        if (instance != null) {
            instance.imageLoader = null;
        }
    }

    public static synchronized ImageLoaderHolder getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHolder();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        synchronized (ImageLoaderHolder.class) {
            return loader();
        }
    }

    private ImageLoader loader() {
        if (imageLoader == null) {
            Context context = appContext != null ? appContext : NewsSdk.INSTAMCE.getAppContext();
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            imageLoader = new ImageLoader(requestQueue, imageCache != null ? imageCache : new BitmapCache(memCacheSize));
        }
        return imageLoader;
    }

    static class BitmapCache implements ImageLoader.ImageCache {
        private final LruCache<String, Bitmap> cache;

        BitmapCache(int maxBytes) {
            cache = new LruCache<String, Bitmap>(maxBytes) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }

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
