package com.pelvinex.core.ui.cover;

import android.graphics.Bitmap;

import com.pelvinex.wallpaper.loader.WallpaperCallback;

/**
 * The outcome of setting a wallpaper from the store, posted to the store's handler: the success
 * or the failure code given.
 */
abstract class StoreSetCallback implements WallpaperCallback {
    final WallpaperStoreActivity activity;
    private final int successCode;
    private final int failureCode;

    StoreSetCallback(WallpaperStoreActivity activity, int successCode, int failureCode) {
        this.activity = activity;
        this.successCode = successCode;
        this.failureCode = failureCode;
    }

    @Override
    public void onWallpaperLoaded(Bitmap bitmap) {
        activity.handler.sendEmptyMessage(bitmap != null ? successCode : failureCode);
    }
}
