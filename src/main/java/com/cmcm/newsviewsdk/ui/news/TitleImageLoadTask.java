package com.cmcm.newsviewsdk.ui.news;

import android.graphics.Bitmap;

import com.cmcm.newsviewsdk.image.ImageLoader;

/**
 * Loads the head image of the detail page and hands it to the page.
 */
class TitleImageLoadTask implements Runnable {
    final NativeDetailView view;
    final ImageLoader loader;
    final String url;
    final String id;

    TitleImageLoadTask(NativeDetailView view, ImageLoader loader, String url, String id) {
        this.view = view;
        this.loader = loader;
        this.url = url;
        this.id = id;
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
