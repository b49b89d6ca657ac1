package com.cmcm.newsviewsdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads news images by URL, into views or as bitmaps, with memory and disk caching.
 */
public class ImageLoader {
    /**
     * Hears a loaded image; not called when loading failed.
     */
    public interface Callback<T> {
        void onSuccess(T result);
    }

    private final com.nostra13.universalimageloader.core.ImageLoader loader;
    private final DisplayImageOptions options;

    public ImageLoader(Context context) {
        loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext() != null ? context.getApplicationContext() : context));
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void displayImage(ImageView view, String url) {
        loader.displayImage(url, view, options);
    }

    /**
     * The callback runs on the main thread once the bitmap is loaded.
     */
    public void load(String url, final Callback<Bitmap> callback) {
        loader.loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onSuccess(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
