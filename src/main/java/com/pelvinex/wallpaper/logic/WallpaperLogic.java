package com.pelvinex.wallpaper.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.wallpaper.loader.WallpaperLoader;

/**
 * Switches of the lock wallpaper and the cloud wallpaper loop, and where the lock wallpaper file
 * is.
 */
public class WallpaperLogic {
    /** The locker was just opened. */
    public static final int SCENE_LOCKER_OPENED = 1;
    private static final String PREFS = "locker_wallpaper_logic";
    private static final String KEY_LOCK_WALLPAPER = "lock_wallpaper_enabled";

    private static WallpaperLogic instance;

    public static synchronized WallpaperLogic getInstance() {
        if (instance == null) {
            instance = new WallpaperLogic();
        }
        return instance;
    }

    public static void init() {
        WallpaperLoader.getInstance(LockerApplication.getContext());
        LockerSettings settings = LockerSettings.getInstance();
        if (settings.isLockerEnabled() && settings.isWallpaperEnabled() && settings.isCloudWallpaperEnabled()) {
            WallpaperLoopManager.startLoop();
        }
    }

    public static String getWallpaperPath() {
        return WallpaperLoader.getInstance(LockerApplication.getContext()).getWallpaperFilePath();
    }

    public static void handleScene(int scene) {
        if (scene == SCENE_LOCKER_OPENED) {
            WallpaperLoader.getInstance(LockerApplication.getContext()).load();
            if (LockerSettings.getInstance().isWallpaperEnabled() && LockerSettings.getInstance().isCloudWallpaperEnabled()) {
                WallpaperLoopManager.startLoop();
            }
        }
    }

    public static void setWallpaperEnabled(boolean enabled) {
        LockerSettings.getInstance().setWallpaperEnabled(enabled);
        WallpaperLoopManager.setPaused(false);
        if (enabled && LockerSettings.getInstance().isCloudWallpaperEnabled()) {
            WallpaperLoopManager.startLoop();
        } else if (!enabled) {
            WallpaperLoopManager.stopLoop();
        }
    }

    public static boolean isLockWallpaperEnabled() {
        return getPrefs().getBoolean(KEY_LOCK_WALLPAPER, true);
    }

    public static void setLockWallpaperEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_LOCK_WALLPAPER, enabled).apply();
    }

    private static SharedPreferences getPrefs() {
        return LockerApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setPaused(boolean paused) {
        WallpaperLoopManager.setPaused(paused);
    }

    /** A disliked wallpaper in use is replaced by the next one of the loop. */
    public void onWallpaperDisliked(String wallpaperId) {
        String current = WallpaperLoader.getInstance(LockerApplication.getContext()).getWallpaperKey();
        if (wallpaperId != null && wallpaperId.equals(current)) {
            WallpaperLoopManager.next();
        }
    }
}
