package com.pelvinex.core.battery.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.pelvinex.core.battery.rank.AppRankHelper;
import com.pelvinex.core.battery.rank.BatteryRankEntry;

import java.util.Locale;

/**
 * What one rank row shows, built once per position: the app's name and icon, its share of the
 * use and its foreground time. The top three rows get the bright detail colour.
 */
class RankItemState {
    String packageName;
    String title;
    Drawable icon;
    String summary;
    String detail;
    boolean highlighted;
    int colorIndex;
    int status;

    RankItemState(Context context, int position, BatteryRankListAdapter adapter) {
        BatteryRankEntry entry = adapter.items.get(position);
        PackageManager pm = context.getPackageManager();
        packageName = entry.packageName;
        title = AppRankHelper.getAppName(pm, entry.packageName);
        try {
            icon = pm.getApplicationIcon(entry.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            icon = pm.getDefaultActivityIcon();
        }
        summary = String.format(Locale.US, "%.1f%%", entry.percent);
        detail = formatUsage(entry.usageTime);
        highlighted = entry.highlighted;
        colorIndex = position < 3 ? 1 : 0;
        status = 1;
    }

    private static String formatUsage(long millis) {
        if (millis <= 0) {
            return "";
        }
        long minutes = millis / 60000L;
        long hours = minutes / 60L;
        minutes = minutes % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%dh %dm", hours, minutes);
        }
        return String.format(Locale.US, "%dm", Math.max(1L, minutes));
    }
}
