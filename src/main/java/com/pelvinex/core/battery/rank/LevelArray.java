package com.pelvinex.core.battery.rank;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The rank alarm's work: reads the battery drain ranking again.
 */
class LevelArray implements Runnable {
    private static LevelArray sInstance;

    static synchronized LevelArray getInstance() {
        if (sInstance == null) {
            sInstance = new LevelArray();
        }
        return sInstance;
    }

    private LevelArray() {
    }

    @Override
    public void run() {
        BatteryRankHelper.getInstance(LockerPlatformManager.getInstance().getApplicationContext()).refresh();
    }
}
