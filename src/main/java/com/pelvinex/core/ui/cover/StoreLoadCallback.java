package com.pelvinex.core.ui.cover;

import android.graphics.Bitmap;

import com.pelvinex.wallpaper.loader.WallpaperCallback;

/**
 * A wallpaper loaded for the store preview: shown with matching text colours, or a load failure
 * reported (handler code 1).
 */
abstract class StoreLoadCallback implements WallpaperCallback {
    final WallpaperStoreActivity activity;

    StoreLoadCallback(WallpaperStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWallpaperLoaded(final Bitmap bitmap) {
        if (bitmap == null) {
            activity.handler.sendEmptyMessage(1);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.previewBitmap = bitmap;
                activity.wallpaperImage.setImageBitmap(bitmap);
                WallpaperStoreActivity.applyTextColor(activity, bitmap);
                activity.handler.sendEmptyMessage(0);
            }
        });
    }
}
