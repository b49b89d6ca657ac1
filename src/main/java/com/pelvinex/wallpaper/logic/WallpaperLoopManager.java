package com.pelvinex.wallpaper.logic;

import android.os.Handler;
import android.os.HandlerThread;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.bean.WallpaperBean;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.manager.WallpaperManager;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;

import java.util.List;
import java.util.Set;

/**
 * The cloud wallpaper loop: while cloud wallpapers are on, the lock wallpaper changes once a day to
 * the next server wallpaper of the first category that the user has not disliked.
 */
public class WallpaperLoopManager {
    private static final long INTERVAL_MS = 24L * 60 * 60 * 1000;
    private static final int LOOP_CATEGORY_POSITION = 1;

    private static Handler handler;
    private static boolean running;
    private static boolean paused;

    private static final Runnable STEP = new Runnable() {
        @Override
        public void run() {
            step();
            synchronized (WallpaperLoopManager.class) {
                if (running && handler != null) {
                    handler.postDelayed(this, INTERVAL_MS);
                }
            }
        }
    };

    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("wallpaper-loop");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static synchronized void startLoop() {
        if (running) {
            return;
        }
        running = true;
        getHandler().postDelayed(STEP, INTERVAL_MS);
    }

    public static synchronized void stopLoop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(STEP);
        }
    }

    public static synchronized void setPaused(boolean pause) {
        paused = pause;
    }


    /** Moves on at once, e.g. after the wallpaper in use was disliked. */
    public static void next() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                step();
            }
        });
    }

    private static void step() {
        synchronized (WallpaperLoopManager.class) {
            if (paused) {
                return;
            }
        }
        LockerSettings settings = LockerSettings.getInstance();
        if (!settings.isCloudWallpaperEnabled() || !settings.isWallpaperEnabled()) {
            return;
        }
        final WallpaperLoader loader = WallpaperLoader.getInstance(LockerApplication.getContext());
        WallpaperManager.getInstance().fetchWallpapers(LOOP_CATEGORY_POSITION, new WallpaperManager.FetchCallback() {
            @Override
            public void onWallpapersLoaded(List<WallpaperBean> wallpapers) {
                WallpaperBean next = pickNext(wallpapers, loader.getWallpaperKey());
                if (next != null) {
                    loader.setWallpaper(next, null, null);
                }
            }

            @Override
            public void onFetchFailed() {
            }
        });
    }

    private static WallpaperBean pickNext(List<WallpaperBean> wallpapers, String currentKey) {
        if (wallpapers == null || wallpapers.isEmpty()) {
            return null;
        }
        Set<String> disliked = WallpaperDbManager.getInstance().getFavoriteStore().getDisliked();
        int start = 0;
        for (int i = 0; i < wallpapers.size(); i++) {
            if (wallpapers.get(i).getId().equals(currentKey)) {
                start = i + 1;
                break;
            }
        }
        for (int n = 0; n < wallpapers.size(); n++) {
            WallpaperBean candidate = wallpapers.get((start + n) % wallpapers.size());
            if (!disliked.contains(candidate.getId()) && !candidate.getId().equals(currentKey)) {
                return candidate;
            }
        }
        return null;
    }
}
