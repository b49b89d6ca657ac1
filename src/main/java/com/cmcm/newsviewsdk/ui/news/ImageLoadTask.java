package com.cmcm.newsviewsdk.ui.news;

import android.graphics.Bitmap;

import com.cmcm.newsviewsdk.image.ImageLoader;

/**
 * Loads one body image of the detail page and hands it to the page.
 */
class ImageLoadTask implements Runnable {
    final NativeDetailView view;
    final ImageLoader loader;
    final String id;
    final String url;

    ImageLoadTask(NativeDetailView view, ImageLoader loader, String id, String url) {
        this.view = view;
        this.loader = loader;
        this.id = id;
        this.url = url;
    }

    @Override
    public void run() {
        loader.load(url, new ImageLoader.Callback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    view.convertImage(id, bitmap);
                }
            }
        });
    }
}
