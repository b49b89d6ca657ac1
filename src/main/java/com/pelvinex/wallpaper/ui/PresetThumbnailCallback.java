package com.pelvinex.wallpaper.ui;

import android.graphics.Bitmap;

import com.pelvinex.wallpaper.callback.LoadCallback;

/**
 * Puts the thumbnail of the preset wallpaper into its cell.
 */
class PresetThumbnailCallback implements LoadCallback {
    final MyWallpaperAdapter adapter;
    final ViewHolder holder;

    PresetThumbnailCallback(MyWallpaperAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        holder.path = null;
    }

    @Override
    public void onLoaded(String path, Bitmap bitmap) {
        if (bitmap != null && this.holder.path == null) {
            this.holder.imageView.setImageBitmap(bitmap);
        }
    }
}
