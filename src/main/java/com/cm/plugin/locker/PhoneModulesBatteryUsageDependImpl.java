package com.cm.plugin.locker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.pelvinex.sdk.depend.IPhoneModulesBatteryUsageDepend;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Remaining minutes per kind of use, scaled from typical full-charge times by the current level.
 */
public class PhoneModulesBatteryUsageDependImpl implements IPhoneModulesBatteryUsageDepend {
    private static final int FULL_MIXED = 900;
    private static final int FULL_2G_CALL = 1200;
    private static final int FULL_3G_CALL = 720;
    private static final int FULL_3G_INTERNET = 420;
    private static final int FULL_WIFI = 540;
    private static final int FULL_MOVIES = 480;
    private static final int FULL_MUSIC = 2400;
    private static final int FULL_BLUETOOTH = 1800;
    private static final int FULL_GPS = 360;
    private static final int FULL_3D_GAMES = 240;
    private static final int FULL_2D_GAMES = 360;
    private static final int FULL_READING = 720;
    private static final int FULL_ONLINE_VIDEOS = 300;
    private static final int FULL_VOICE_MEMOS = 1500;
    private static final int FULL_RECORD_VIDEOS = 240;

    private int mLevelPercent = -1;

    @Override
    public synchronized void refresh() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            mLevelPercent = Math.min(100, level * 100 / scale);
        }
    }

    private synchronized int scaled(int fullMinutes) {
        if (mLevelPercent < 0) {
            refresh();
        }
        return scaled(fullMinutes, mLevelPercent < 0 ? 100 : mLevelPercent);
    }

    private static int scaled(int fullMinutes, int level) {
        return fullMinutes * level / 100;
    }

    /**
     * Minutes of mixed use left at the battery level (percent), as getBatteryUsage gives them for
     * the current level.
     */
    public static int getBatteryUsage(int level) {
        return scaled(FULL_MIXED, level);
    }

    @Override
    public int getBatteryUsage() {
        return scaled(FULL_MIXED);
    }

    @Override
    public int get2GCallModuleBatteryUsage() {
        return scaled(FULL_2G_CALL);
    }

    @Override
    public int get3GCallModuleBatteryUsage() {
        return scaled(FULL_3G_CALL);
    }

    @Override
    public int get3GInterneModuleBatteryUsage() {
        return scaled(FULL_3G_INTERNET);
    }

    @Override
    public int getWiFiModuleBatteryUsage() {
        return scaled(FULL_WIFI);
    }

    @Override
    public int getMoviesModuleBatteryUsage() {
        return scaled(FULL_MOVIES);
    }

    @Override
    public int getMusicModuleBatteryUsage() {
        return scaled(FULL_MUSIC);
    }

    @Override
    public int getBluetoothModuleBatteryUsage() {
        return scaled(FULL_BLUETOOTH);
    }

    @Override
    public int getGPSLocationModuleBatteryUsage() {
        return scaled(FULL_GPS);
    }

    @Override
    public int get3DGamesModuleBatteryUsage() {
        return scaled(FULL_3D_GAMES);
    }

    @Override
    public int get2DGamesModuleBatteryUsage() {
        return scaled(FULL_2D_GAMES);
    }

    @Override
    public int getReadingModuleBatteryUsage() {
        return scaled(FULL_READING);
    }

    @Override
    public int getOnlineVideosModuleBatteryUsage() {
        return scaled(FULL_ONLINE_VIDEOS);
    }

    @Override
    public int getVoiceMemosModuleBatteryUsage() {
        return scaled(FULL_VOICE_MEMOS);
    }

    @Override
    public int getRecordVideosModuleBatteryUsage() {
        return scaled(FULL_RECORD_VIDEOS);
    }
}
