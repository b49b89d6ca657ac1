package com.pelvinex.wallpaper.ui;

import android.graphics.Bitmap;

import com.pelvinex.wallpaper.loader.WallpaperCallback;

/**
 * Shows a downloaded preview, unless the view has been asked for another one meanwhile.
 */
class PreviewCallback implements WallpaperCallback {
    final WallpaperPreviewImageView view;
    final String url;
    final long requestTime;

    PreviewCallback(WallpaperPreviewImageView view, String url, long requestTime) {
        this.view = view;
        this.url = url;
        this.requestTime = requestTime;
    }

    @Override
    public void onWallpaperLoaded(Bitmap bitmap) {
        if (bitmap != null && this.url.equals(this.view.getTag())) {
            this.view.setImageBitmap(bitmap);
        }
    }
}
