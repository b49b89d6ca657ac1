package com.pelvinex.wallpaper.ui;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts an image fetched over Volley into a wallpaper cell.
 */
class ImageLoadListener implements ImageLoader.ImageListener {
    final MyWallpaperAdapter adapter;
    final ViewHolder holder;

    ImageLoadListener(MyWallpaperAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response != null && response.getBitmap() != null) {
            this.holder.imageView.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
