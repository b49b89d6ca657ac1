package com.pelvinex.core.func.cache;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pelvinex.core.ui.cover.ImageUtils;

import java.lang.ref.WeakReference;

/**
 * Loads an activity's icon, caches it under key and shows it if the view still waits for it.
 */
class AppIconLoadTask implements Runnable {
    private final WeakReference<ImageView> viewRef;
    private final BitmapLoader loader;
    private final ActivityInfo info;
    private final String key;

    AppIconLoadTask(ImageView view, BitmapLoader loader, ActivityInfo info, String key) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.loader = loader;
        this.info = info;
        this.key = key;
        loader.setViewKey(view, key);
    }

    @Override
    public void run() {
        Bitmap bitmap = loader.getCachedBitmap(key);
        if (bitmap == null) {
            bitmap = ImageUtils.toBitmap(info.loadIcon(loader.context.getPackageManager()));
            if (bitmap != null) {
                loader.putCachedBitmap(key, bitmap);
            }
        }
        final ImageView view = viewRef.get();
        if (view == null) {
            return;
        }
        final Bitmap result = bitmap != null ? bitmap : loader.getPlaceholderBitmap();
        view.post(new Runnable() {
            @Override
            public void run() {
                if (key.equals(loader.getViewKey(view))) {
                    view.setImageBitmap(result);
                }
            }
        });
    }
}
