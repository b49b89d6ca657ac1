package com.pelvinex.core.ui;

import android.app.ActivityManager;
import android.content.Context;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.List;

/**
 * Whether this app's process is the one the user sees.
 */
public final class UiStateChecker {

    private UiStateChecker() {
    }

    public static boolean isForeground() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
