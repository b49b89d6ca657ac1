package com.pelvinex.core.ui.news.image;

import android.widget.ImageView;

import com.cmcm.newsviewsdk.image.ImageLoader;

/**
 * Loads news images into views for the cover's message cards.
 */
public class NewsImageLoader {
    private ImageLoader loader;

    public void load(ImageView view, String url) {
        if (view == null || url == null) {
            return;
        }
        if (loader == null) {
            loader = new ImageLoader(view.getContext());
        }
        loader.displayImage(view, url);
    }
}
