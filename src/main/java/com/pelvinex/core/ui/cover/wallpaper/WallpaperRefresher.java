package com.pelvinex.core.ui.cover.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvinex.core.ui.cover.CoverController;

/**
 * Shows the wallpaper file again on the cover after it changed.
 */
public class WallpaperRefresher {
    private static WallpaperRefresher instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WallpaperRefresher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WallpaperRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperRefresher(context);
        }
        return instance;
    }

    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CoverController.getInstance().reloadWallpaper();
            }
        });
    }
}
