package com.pelvinex.core.battery.rank;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The rank alarm's work: reads the battery drain ranking again.
 */
class RankRefreshTask implements Runnable {
    private static RankRefreshTask sInstance;

    static synchronized RankRefreshTask getInstance() {
        if (sInstance == null) {
            sInstance = new RankRefreshTask();
        }
        return sInstance;
    }

    private RankRefreshTask() {
    }

    @Override
    public void run() {
        BatteryRankHelper.getInstance(LockerPlatformManager.getInstance().getApplicationContext()).refresh();
    }
}
