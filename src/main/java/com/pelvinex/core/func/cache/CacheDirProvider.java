package com.pelvinex.core.func.cache;

import android.content.Context;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.io.File;

/**
 * The directory BitmapLoader keeps decoded images in: "bitmap" under the app's cache dir.
 */
class CacheDirProvider {
    static File getCacheDir() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null || context.getCacheDir() == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "bitmap");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
