package com.pelvinex.core.provider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.pelvinex.core.util.BatteryInfo;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Reads the sticky battery broadcast for the cover's battery screens and keeps the level samples
 * of the current charge, from which a charging speed can be shown once the level has risen.
 */
public class BatteryInfoProvider {
    static final String ACTION_UPDATE_UI = "action_power_save_center_update_ui";

    private static final BatteryInfoProvider sInstance = new BatteryInfoProvider();

    private BatteryInfo lastInfo;
    private int startLevel = -1;
    private long startTime;
    private int lastLevel = -1;
    private long lastTime;
    private boolean monitoring;

    public static BatteryInfoProvider getInstance() {
        return sInstance;
    }

    public synchronized BatteryInfo getBatteryInfo(Context context) {
        Intent intent = readBatteryIntent(context);
        if (intent != null) {
            lastInfo = new BatteryInfo(intent);
            sample(intent);
        }
        return lastInfo;
    }

    /** Takes a fresh sample of the battery state. */
    public synchronized void refresh() {
        monitoring = true;
        Intent intent = readBatteryIntent(null);
        if (intent != null) {
            lastInfo = new BatteryInfo(intent);
            sample(intent);
        }
    }

    public void updateState() {
        refresh();
    }

    /** Forgets the samples of the current charge. */
    public synchronized void reset() {
        startLevel = -1;
        lastLevel = -1;
        startTime = 0L;
        lastTime = 0L;
    }

    public void resetState() {
        reset();
    }

    public synchronized void stopMonitoring() {
        monitoring = false;
    }

    public synchronized void release() {
        stopMonitoring();
        reset();
        lastInfo = null;
    }

    public synchronized boolean hasChargingSpeedData() {
        return monitoring && startLevel >= 0 && lastLevel > startLevel && lastTime > startTime;
    }

    /** Percent per hour over the samples of the current charge; 0 without data. */
    public synchronized float getChargingSpeed() {
        if (!(startLevel >= 0 && lastLevel > startLevel && lastTime > startTime)) {
            return 0f;
        }
        return (lastLevel - startLevel) * 3600000f / (lastTime - startTime);
    }

    /** Tells the power-save centre to show fresh data. */
    public void notifyChanged() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_UPDATE_UI);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void sample(Intent intent) {
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        if (plugged == 0) {
            reset();
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0) {
            return;
        }
        if (scale > 0) {
            level = level * 100 / scale;
        }
        long now = SystemClock.elapsedRealtime();
        if (startLevel < 0 || level < lastLevel) {
            startLevel = level;
            startTime = now;
        }
        if (level != lastLevel) {
            lastLevel = level;
            lastTime = now;
        }
    }

    private static Intent readBatteryIntent(Context context) {
        Context ctx = context != null ? context : LockerPlatformManager.getInstance().getApplicationContext();
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
