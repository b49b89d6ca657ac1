package com.pelvinex.wallpaper.callback;

/**
 * Follows a load of the current lock wallpaper.
 */
public interface WallpaperLoadListener {
    void onLoadStart();

    void onLoadFinish(boolean hasWallpaper, String path);

    void onLoadFail();
}
