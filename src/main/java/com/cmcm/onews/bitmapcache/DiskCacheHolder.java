package com.cmcm.onews.bitmapcache;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * The disk cache of news images, in a named directory of the app's cache.
 */
public class DiskCacheHolder {
    private static final int MAX_BYTES = 20 * 1024 * 1024;
    private static DiskBasedCache cache;
    private static String dirName;

    public static synchronized void init(Context context, String name) {
        if (context == null || (cache != null && name.equals(dirName))) {
            return;
        }
        dirName = name;
        cache = new DiskBasedCache(new File(context.getCacheDir(), name), MAX_BYTES);
        final DiskBasedCache toInit = cache;
        com.cmcm.onews.util.BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                toInit.initialize();
            }
        });
    }

    public static synchronized DiskBasedCache getCache() {
        return cache;
    }
}
