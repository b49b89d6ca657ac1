package com.pelvinex.core.compat;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether an activity start comes from the background, that is, while no process of this app is
 * in the foreground.
 */
public class BackgroundStartHelper {
    public static boolean isBackgroundStartActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.startsWith(pkg)
                    && info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
    }
}
