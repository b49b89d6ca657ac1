package com.obsarel.weather.internal.logic;

import android.content.Context;

/**
 * Remembers the last action that asked the weather module for data, and when.
 */
public class WeatherActionRecorder {
    private static final String PREFS = "obsarel_weather_actions";
    private static final String KEY_ACTION = "last_action";
    private static final String KEY_TIME = "last_action_time";

    public static void recordAction(Context context, String action) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACTION, action)
                .putLong(KEY_TIME, System.currentTimeMillis())
                .apply();
    }
}
