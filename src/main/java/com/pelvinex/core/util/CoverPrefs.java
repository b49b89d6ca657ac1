package com.pelvinex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * When the screen was last lit on the cover and in which state, kept in the "cover_prefs"
 * preferences file.
 */
public class CoverPrefs {
    private static final String SCREEN_LIGHT_TIME = "screen_light_time";
    private static final String SCREEN_LIGHT_STATE = "screen_light_state";
    private static final CoverPrefs INSTANCE = new CoverPrefs();

    public static CoverPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return LockerPlatformManager.getInstance().getApplicationContext()
                .getSharedPreferences("cover_prefs", Context.MODE_PRIVATE);
    }

    public void updateScreenLightTime() {
        prefs().edit().putLong(SCREEN_LIGHT_TIME, System.currentTimeMillis()).apply();
    }

    public void setScreenLightState(int state) {
        prefs().edit().putInt(SCREEN_LIGHT_STATE, state).apply();
    }
}
