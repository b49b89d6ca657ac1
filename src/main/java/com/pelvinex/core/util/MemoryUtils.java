package com.pelvinex.core.util;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvinex.core.func.cache.BitmapLoader;

/**
 * Drops the in-memory image caches once the cover is gone.
 */
public class MemoryUtils {
    public static void release() {
        BitmapLoader.getInstance().clear();
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            imageLoader.clearMemoryCache();
        }
    }
}
