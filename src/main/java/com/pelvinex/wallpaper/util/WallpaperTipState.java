package com.pelvinex.wallpaper.util;

import android.content.Context;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * Whether the hint on the lock-screen wallpaper menu has been shown yet; it is shown once.
 */
public class WallpaperTipState {
    private static final String PREFS = "locker_wallpaper_tip";
    private static final String KEY_SHOWN = "menu_tip_shown";

    public static boolean shouldShow() {
        return !LockerApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    public static void markShown() {
        LockerApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
