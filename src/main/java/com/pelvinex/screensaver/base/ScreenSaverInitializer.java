package com.pelvinex.screensaver.base;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Loads the current battery state into the screen saver's records once per process.
 */
public class ScreenSaverInitializer {
    private static ScreenSaverInitializer sInstance;
    private boolean mInitialized = false;

    public static synchronized ScreenSaverInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenSaverInitializer();
        }
        return sInstance;
    }

    public synchronized void init() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        Intent intent = BatteryStatusUtil.getBatteryIntent();
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = BatteryStatusUtil.formatBatteryMaxLevel(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            BatteryStatusUtil.updateLastBatteryData(
                    BatteryStatusUtil.formatBatteryLevel(level * 100 / scale, plugged), plugged, status);
        }
        BatteryRecordManager.refresh();
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context != null) {
            RemainTimeUtil.getCurrentRemainTime(context);
        }
    }
}
