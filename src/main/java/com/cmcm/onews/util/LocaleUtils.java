package com.cmcm.onews.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Localised strings and publish times of the news pages.
 */
public class LocaleUtils {
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * time is a publish time in seconds (or milliseconds) since the epoch; the result says how long
     * ago that was, or the date for times older than a day. Unparsable text is returned as is.
     */
    public static String formatTime(String time, long now) {
        long t;
        try {
            t = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        if (t < 100000000000L) {
            t *= 1000L;
        }
        long diff = Math.max(0L, now - t);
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
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(t));
    }
}
