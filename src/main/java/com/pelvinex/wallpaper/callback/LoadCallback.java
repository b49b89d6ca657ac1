package com.pelvinex.wallpaper.callback;

import android.graphics.Bitmap;

/**
 * Gets the thumbnail of a wallpaper cell once it is decoded; a null bitmap means it failed.
 */
public interface LoadCallback {
    void onLoaded(String path, Bitmap bitmap);
}
