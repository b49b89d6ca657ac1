package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Last known battery state. The receiver updates it; when nothing has been recorded yet the
 * sticky battery broadcast is read.
 */
public class BatteryStatusUtil {
    private static int sLastLevel = -1;
    private static int sLastPlugged = -1;
    private static int sLastStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
    private static boolean sPlugInWithoutUnlock = false;

    public static Intent getBatteryIntent() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        try {
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized void loadIfNeeded() {
        if (sLastLevel >= 0 && sLastPlugged >= 0) {
            return;
        }
        Intent intent = getBatteryIntent();
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            sLastLevel = formatBatteryLevel(level * 100 / scale, 0);
        }
        sLastPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        sLastStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    public static synchronized int getBatteryLevel() {
        loadIfNeeded();
        return sLastLevel < 0 ? 0 : sLastLevel;
    }

    public static synchronized int getBatteryPlugged() {
        loadIfNeeded();
        return sLastPlugged < 0 ? 0 : sLastPlugged;
    }

    public static synchronized int getBatteryStatus() {
        loadIfNeeded();
        return sLastStatus;
    }

    public static boolean isPlugged() {
        return getBatteryPlugged() != 0;
    }

    public static synchronized void updateLastBatteryData(int level, int plugged, int status) {
        sLastLevel = level;
        sLastPlugged = plugged;
        sLastStatus = status;
    }

    public static synchronized void updateLastBatteryLevel(int level) {
        sLastLevel = level;
    }

    /**
     * Keeps the level within 0 to 100.
     */
    public static int formatBatteryLevel(int level, int plugged) {
        if (level < 0) {
            return 0;
        }
        return level > 100 ? 100 : level;
    }

    /**
     * A missing or broken scale counts as 100.
     */
    public static int formatBatteryMaxLevel(int maxLevel) {
        return maxLevel <= 0 ? 100 : maxLevel;
    }

    public static synchronized void setPlugInWithoutUnlock(boolean value) {
        sPlugInWithoutUnlock = value;
    }

    public static synchronized boolean isPlugInWithoutUnlock() {
        return sPlugInWithoutUnlock;
    }

    /**
     * Charging that began while the screen stayed locked opens without the password.
     */
    public static boolean shouldUnlockWithoutPassword() {
        return isPlugged() && isPlugInWithoutUnlock();
    }

    public static float getBatteryTemperature() {
        Intent intent = getBatteryIntent();
        return intent == null ? 0f : intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public static String getBatteryVoltage() {
        Intent intent = getBatteryIntent();
        int millivolts = intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        return String.format("%.2f V", millivolts / 1000f);
    }

    public static String getBatteryTechnology() {
        Intent intent = getBatteryIntent();
        String technology = intent == null ? null : intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        return technology == null ? "" : technology;
    }

    /**
     * Design capacity in mAh from the system power profile, 0 when unknown.
     */
    public static int getCapacity(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            Object capacity = profileClass.getMethod("getBatteryCapacity").invoke(profile);
            return capacity instanceof Number ? ((Number) capacity).intValue() : 0;
        } catch (Throwable e) {
            return 0;
        }
    }
}
