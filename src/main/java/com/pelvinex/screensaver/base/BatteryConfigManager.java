package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored charge state of the screen saver: trickle start and length, stage and remaining time.
 */
public class BatteryConfigManager {
    private static final String PREF_NAME = "screensaver_battery_config";
    private static final String KEY_TRICKLE_START = "trickle_start_time";
    private static final String KEY_TRICKLE_LENGTH = "trickle_time_length";
    private static final String KEY_CHARGE_STAGE = "charge_stage";
    private static final String KEY_REMAIN_TIME = "remain_time";

    private static BatteryConfigManager sInstance;
    private final SharedPreferences mPrefs;

    private BatteryConfigManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized BatteryConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryConfigManager(context);
        }
        return sInstance;
    }

    public long getTrickleStartTime() {
        return mPrefs.getLong(KEY_TRICKLE_START, 0L);
    }

    public void setTrickleStartTime(long time) {
        mPrefs.edit().putLong(KEY_TRICKLE_START, time).apply();
    }

    public int getTrickleTimeLength() {
        return mPrefs.getInt(KEY_TRICKLE_LENGTH, 0);
    }

    public void putTrickleTimeLength(int minutes) {
        mPrefs.edit().putInt(KEY_TRICKLE_LENGTH, minutes).apply();
    }

    public int getChargeStage() {
        return mPrefs.getInt(KEY_CHARGE_STAGE, 0);
    }

    public void putChargeStage(int stage) {
        mPrefs.edit().putInt(KEY_CHARGE_STAGE, stage).apply();
    }

    public int getRemainTime() {
        return mPrefs.getInt(KEY_REMAIN_TIME, 0);
    }

    public void putRemainTime(int minutes) {
        mPrefs.edit().putInt(KEY_REMAIN_TIME, minutes).apply();
    }
}
