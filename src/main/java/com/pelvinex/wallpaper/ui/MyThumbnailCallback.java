package com.pelvinex.wallpaper.ui;

import android.graphics.Bitmap;

import com.pelvinex.wallpaper.callback.LoadCallback;
import com.cms.plugin.locker.R;

/**
 * Puts the thumbnail of one of the user's pictures into its cell, unless the cell was meanwhile
 * reused for another picture.
 */
class MyThumbnailCallback implements LoadCallback {
    final MyWallpaperAdapter adapter;
    final String path;
    final ViewHolder holder;

    MyThumbnailCallback(MyWallpaperAdapter adapter, String path, ViewHolder holder) {
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
        holder.path = path;
    }

    @Override
    public void onLoaded(String loadedPath, Bitmap bitmap) {
        if (this.path == null || !this.path.equals(this.holder.path)) {
            return;
        }
        if (bitmap != null) {
            this.holder.imageView.setImageBitmap(bitmap);
        } else {
            this.holder.imageView.setImageResource(R.drawable.ux);
        }
    }
}
