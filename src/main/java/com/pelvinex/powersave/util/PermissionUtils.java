package com.pelvinex.powersave.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.pelvinex.core.util.UsageAccessChecker;

/**
 * Usage-stats access: whether the app holds it, whether the device offers it, and the activity
 * last moved to the front in a time range.
 */
public class PermissionUtils {
    public static boolean hasUsageStatAccess(Context context) {
        return UsageAccessChecker.hasUsageAccessSafe(context);
    }

    /** True when the device has the screen where the user grants usage access. */
    public static boolean isUsageStateEnable(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static ComponentName getTopActivity(long beginTime, long endTime, Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        ComponentName top = null;
        UsageEvents events = usm.queryEvents(beginTime, endTime);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = new ComponentName(event.getPackageName(), event.getClassName());
            }
        }
        return top;
    }
}
