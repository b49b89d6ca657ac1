package com.pelvinex.core.ui.cover.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvinex.core.ui.cover.CoverController;

/**
 * Moves the cover to the next cloud wallpaper after a delay; release cancels a switch that has
 * not happened yet.
 */
public class WallpaperSwitcher {
    private static WallpaperSwitcher instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            CoverController.getInstance().reloadWallpaper();
        }
    };

    private WallpaperSwitcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WallpaperSwitcher getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperSwitcher(context);
        }
        return instance;
    }

    public void scheduleSwitch(long delay) {
        handler.removeCallbacks(switchTask);
        handler.postDelayed(switchTask, delay);
    }

    public void release() {
        handler.removeCallbacks(switchTask);
    }
}
