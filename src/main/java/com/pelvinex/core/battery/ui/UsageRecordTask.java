package com.pelvinex.core.battery.ui;

import android.content.Context;

import com.pelvinex.core.battery.rank.BatteryRankHelper;

/**
 * Back from the details screen: when the app that was running has no process any more, counts it
 * as stopped from the battery rank (source 3).
 */
class UsageRecordTask implements Runnable {
    static final int SOURCE_SYSTEM_DETAIL = 3;

    final NullActivity activity;

    UsageRecordTask(NullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        if (!UidLookupTask.isRunning(context, activity.usageModel.uid)) {
            BatteryRankHelper.recordClick(context, activity.usageModel.packageName, SOURCE_SYSTEM_DETAIL);
        }
    }
}
