package com.pelvinex.permission.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * When ads of the lock screen were last shown, and how many unlocks were counted on which day.
 * An ad is due again AD_INTERVAL_MS after the last one.
 */
public class AdTimeRecorder {
    static final long AD_INTERVAL_MS = 30 * 60 * 1000L;
    private static final String PREF_NAME = "locker_ad_time_recorder";
    private static final String KEY_LAST_AD = "last_ad_time";
    private static final String KEY_COUNT = "unlock_count";
    private static final String KEY_DATE = "unlock_date";

    private static SharedPreferences prefs() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void record(long time) {
        prefs().edit().putLong(KEY_LAST_AD, time).apply();
    }

    public static boolean isAdDue() {
        long last = prefs().getLong(KEY_LAST_AD, 0L);
        long now = System.currentTimeMillis();
        return last == 0L || now - last >= AD_INTERVAL_MS || now < last;
    }

    public static int getCount() {
        return prefs().getInt(KEY_COUNT, 0);
    }

    public static void setCount(int count) {
        prefs().edit().putInt(KEY_COUNT, count).apply();
    }

    public static String getDate() {
        return prefs().getString(KEY_DATE, "");
    }

    public static void setDate(String date) {
        prefs().edit().putString(KEY_DATE, date).apply();
    }
}
