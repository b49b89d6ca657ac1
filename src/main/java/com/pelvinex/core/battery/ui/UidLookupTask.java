package com.pelvinex.core.battery.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Before the details screen opens: notes whether the app has a running process, so that its stop
 * can be counted when the user comes back.
 */
class UidLookupTask implements Runnable {
    final NullActivity activity;

    UidLookupTask(NullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.launchCleanup = isRunning(activity, activity.usageModel.uid);
    }

    static boolean isRunning(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.uid == uid) {
                    return true;
                }
            }
        }
        return false;
    }
}
