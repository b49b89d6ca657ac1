package com.pelvinex.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * Remembers when the wallpaper picker was last used and how often.
 */
public class WallpaperUsageRecorder {
    private static final String PREFS = "locker_wallpaper_usage";
    private static final String KEY_LAST_USE = "last_use_time";
    private static final String KEY_USE_COUNT = "use_count";

    public static void save() {
        SharedPreferences prefs = LockerApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit()
                .putLong(KEY_LAST_USE, System.currentTimeMillis())
                .putInt(KEY_USE_COUNT, prefs.getInt(KEY_USE_COUNT, 0) + 1)
                .apply();
    }
}
