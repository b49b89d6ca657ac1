/*
 * Resets the locker's daily show, click and refresh counts to zero when the system date changes,
 * but only while the locker feature is on. PermanentService registers it at runtime for
 * ACTION_DATE_CHANGED.
 */
package com.pelvinex.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cm.plugin.locker.plugin.LockerPluginFactory;
import com.pelvinex.core.util.DebugLog;
import com.pelvinex.core.util.LockerSettings;

/**
 * 日期变更时重置锁屏的计数。
 */
public class LockerDateChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        DebugLog.log("WallpaperLoopTest", "initWallpaperLoop... !!");
        if (!action.equals(Intent.ACTION_DATE_CHANGED)) {
            return;
        }
        boolean isScreenOn = LockerPluginFactory.getModule().isLockerFeatureOn();
        if (!isScreenOn)
            return;
        // All three daily counters get the same zero, so the new day's counts start fresh
        // together.
        int count = 0;
        LockerSettings.getInstance().setDayShowCount(count);
        LockerSettings.getInstance().setDayClickCount(count);
        LockerSettings.getInstance().setDayRefreshCount(count);
    }
}
