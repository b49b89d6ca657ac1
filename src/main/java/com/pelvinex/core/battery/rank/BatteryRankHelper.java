package com.pelvinex.core.battery.rank;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The battery drain ranking: each ranked app's share of the foreground use of the last day (from
 * the usage stats), refreshed by the rank alarm (BatteryRankReceiver, RankRefreshTask). Clicks and
 * stops are counted in the "<package>_battery_rank" preferences file.
 */
public class BatteryRankHelper {
    /** Time between two refreshes of the ranking. */
    public static long alarmInterval = 30 * 60 * 1000L;

    private static final long WINDOW_MILLIS = 24 * 60 * 60 * 1000L;
    private static BatteryRankHelper sInstance;

    private final Context context;
    private ArrayList<BatteryRankEntry> entries = new ArrayList<BatteryRankEntry>();
    private long lastRefresh = 0;

    public static synchronized BatteryRankHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryRankHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    private BatteryRankHelper(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_battery_rank", Context.MODE_MULTI_PROCESS);
    }

    /** Reads the usage of the last day again and ranks the apps by it. */
    public synchronized void refresh() {
        ArrayList<BatteryRankEntry> result = new ArrayList<BatteryRankEntry>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm != null) {
            long now = System.currentTimeMillis();
            Map<String, UsageStats> stats = null;
            try {
                stats = usm.queryAndAggregateUsageStats(now - WINDOW_MILLIS, now);
            } catch (SecurityException e) {
                stats = null;
            }
            if (stats != null) {
                long total = 0;
                for (UsageStats s : stats.values()) {
                    if (AppRankHelper.isRankedApp(s.getPackageName())) {
                        total += s.getTotalTimeInForeground();
                    }
                }
                if (total > 0) {
                    for (UsageStats s : stats.values()) {
                        long time = s.getTotalTimeInForeground();
                        if (time > 0 && AppRankHelper.isRankedApp(s.getPackageName())) {
                            result.add(new BatteryRankEntry(s.getPackageName(), time * 100.0 / total, time));
                        }
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<BatteryRankEntry>() {
            @Override
            public int compare(BatteryRankEntry a, BatteryRankEntry b) {
                return Double.compare(b.percent, a.percent);
            }
        });
        entries = result;
        lastRefresh = System.currentTimeMillis();
    }

    public synchronized ArrayList<BatteryRankEntry> getEntries() {
        if (lastRefresh == 0) {
            refresh();
        }
        return entries;
    }

    /** Whether the ranking has nothing to show. */
    public boolean isHidden() {
        return getEntries().isEmpty();
    }

    /** Drops the ranking; it is read again on the next use. */
    public synchronized void release() {
        entries = new ArrayList<BatteryRankEntry>();
        lastRefresh = 0;
    }

    /** The running app processes, optionally only those of ranked apps. */
    public List<RunningAppProcessInfo> loadProcesses(boolean rankedOnly) {
        List<RunningAppProcessInfo> result = new ArrayList<RunningAppProcessInfo>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (rankedOnly && (info.pkgList == null || info.pkgList.length == 0
                        || !AppRankHelper.isRankedApp(info.pkgList[0]))) {
                    continue;
                }
                result.add(new RunningAppProcessInfo(info));
            }
        }
        return result;
    }

    /** Counts a click on an app of the list; source tells where it came from. */
    public static void recordClick(Context context, String packageName, int source) {
        SharedPreferences prefs = prefs(context);
        String key = "click_" + source + "_" + packageName;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** Ends the app's background processes and counts the stop. */
    public static void stopApp(Context context, String packageName, int source) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            try {
                am.killBackgroundProcesses(packageName);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences prefs = prefs(context);
        String key = "stop_" + source + "_" + packageName;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
