/*
 * Finds which app package is in front and which packages act as home launchers. getTopPackageName
 * picks a method by API level. From 21 on it delegates to getTopPackageByUsageStats, which needs
 * usage-access permission. Earlier releases use the running-task list. Every path returns null or
 * an empty list rather than throwing when data is unavailable.
 */
package com.pelvinex.core.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.pelvinex.powersave.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class TopPackageUtils {
    public static String getTopPackageName(Context context) {
        String top = null;
        if (Build.VERSION.SDK_INT >= 21) {
            top = getTopPackageByUsageStats(context);
        } else {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for only one task, the most recent; any failure, such as a security
                // exception, is caught and leaves the result null.
                List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
                if (list != null && list.size() > 0) {
                    ActivityManager.RunningTaskInfo running = list.get(0);
                    if (running != null && running.topActivity != null) {
                        top = running.topActivity.getPackageName();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return top;
    }

    /**
     * Collects the package of each activity that answers the main-home intent. A package may
     * appear more than once if it has several such activities. If the query throws partway, the
     * names gathered so far are still returned.
     */
    public static List<String> getHomePackageNames(Context context) {
        List<String> packageNames = new ArrayList<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String pkgName = resolveInfo.activityInfo.packageName;
                packageNames.add(pkgName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageNames;
    }
    
    /**
     * Returns null unless usage access is both granted and enabled.
     */
    public static String getTopPackageByUsageStats(Context context) {
    	String top = null;
    	if (PermissionUtils.hasUsageStatAccess(context) && PermissionUtils.isUsageStateEnable(context)) {
    		long ts = System.currentTimeMillis();
    		// Looks back one hour, since 3,600,000 ms is 60 minutes; an app last used earlier than
    		// that cannot be found.
    		long beginTime = ts - 3600000;
    		ComponentName topActivity = PermissionUtils.getTopActivity(beginTime, ts, context);
    		if (topActivity != null) {
    			top = topActivity.getPackageName();
    		}
    	}
    	return top;
    }

}
