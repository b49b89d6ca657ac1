package com.cmcm.newsviewsdk.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown in the news lists.
 */
public class TimeUtils {
    private static long lastUpdateTime;

    /**
     * How long ago time (milliseconds) was: minutes or hours, else the date.
     */
    public static String formatTime(Context context, long time) {
        long diff = Math.max(0L, System.currentTimeMillis() - time);
        long minutes = diff / 60000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static void markUpdated() {
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * The pull header's text: when the list was last updated.
     */
    public static String getLastUpdateText(Context context) {
        if (lastUpdateTime == 0L) {
            return context.getString(com.cmcm.newsviewsdk.StringRes.pullToRefresh);
        }
        return "上次更新 " + formatTime(context, lastUpdateTime);
    }
}
