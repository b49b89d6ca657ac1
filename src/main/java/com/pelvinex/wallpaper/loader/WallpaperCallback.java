package com.pelvinex.wallpaper.loader;

import android.graphics.Bitmap;

/**
 * Gets a wallpaper bitmap once it is loaded, or null when it could not be.
 */
public interface WallpaperCallback {
    void onWallpaperLoaded(Bitmap bitmap);
}
