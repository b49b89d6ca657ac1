package com.pelvinex.screensaver.policy;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.List;

/**
 * Sorts the app in front of the screen saver: 0 no package known, 1 a system app, 2 a package
 * that is not installed, 3 a home screen, 4 an ordinary installed app.
 */
public class ScreenSaverPolicy {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_NOT_INSTALLED = 2;
    public static final int TYPE_LAUNCHER = 3;
    public static final int TYPE_NORMAL = 4;

    static final long FOREGROUND_WINDOW_MS = 60 * 1000L;

    public static int getPackageType(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return TYPE_UNKNOWN;
        }
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return TYPE_UNKNOWN;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return TYPE_NOT_INSTALLED;
        }
        if (isLauncher(pm, packageName)) {
            return TYPE_LAUNCHER;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return TYPE_SYSTEM;
        }
        return TYPE_NORMAL;
    }

    /**
     * True while an ordinary installed app is in front, which the screen saver does not cover
     * unless forced.
     */
    public static boolean isDisplayBlocked() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        return getPackageType(getForegroundPackage(context)) == TYPE_NORMAL;
    }

    /** The app last moved to the front in the past minute, from usage stats; null if unknown. */
    private static String getForegroundPackage(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        String top = null;
        try {
            UsageEvents events = usm.queryEvents(now - FOREGROUND_WINDOW_MS, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    top = event.getPackageName();
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return top;
    }

    private static boolean isLauncher(PackageManager pm, String packageName) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> list = pm.queryIntentActivities(home, 0);
        if (list != null) {
            for (ResolveInfo ri : list) {
                if (ri.activityInfo != null && packageName.equals(ri.activityInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
