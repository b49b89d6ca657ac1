package com.pelvinex.core.func.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps the most recently used bitmaps up to maxBytes of pixel data.
 */
public class LruBitmapCache implements BitmapCache<String, Bitmap> {
    private final LruCache<String, Bitmap> cache;

    public LruBitmapCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(Math.max(1, maxBytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value == null ? 0 : value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    @Override
    public Bitmap put(String key, Bitmap value) {
        if (key == null || value == null) {
            return null;
        }
        return cache.put(key, value);
    }

    @Override
    public Bitmap remove(String key) {
        return key == null ? null : cache.remove(key);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
