/*
 * Static time helpers: millisecond constants, a 24-hour-format check, a display label for a
 * message timestamp, and text for a count of minutes.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KTimeUtils {
    /**
     * Milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static long ONE_DAY = 86400000;
    public static long ONE_MINUTE = 60000;
    public static long ONEHOUR = 3600000;

    public static boolean is24HoursTimeFormat(Context context) {
        boolean is24HoursTimeFormat = false;
        try {
            // Any exception is treated as 12-hour format.
            is24HoursTimeFormat = DateFormat.is24HourFormat(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is24HoursTimeFormat;
    }

    public static String messageTimeFormat(Context context, long sendTime) {
        Locale locale = LockerPlatformManager.getInstance().getScreenSaverShareDepend().getLocale();
        // Without a locale the label is an empty string.
        if (locale == null) {
            return "";
        }
        String date;
        String timeFormat;
        // Another day gives "MM-dd". The same day under a minute ago, including future times,
        // gives a resource string. Otherwise the clock time is shown, e.g. "14:05" or "02:05 PM".
        if (isAnotherDay(sendTime)) {
            date = new SimpleDateFormat("MM-dd", locale).format(Long.valueOf(sendTime));
        } else if (System.currentTimeMillis() - sendTime < 60000L) {
            date = context.getString(R.string.lb);
        } else {
            if (DateFormat.is24HourFormat(context)) {
                timeFormat = "HH:mm";
            } else {
                timeFormat = "hh:mm aa";
            }
            date = new SimpleDateFormat(timeFormat, locale).format(Long.valueOf(sendTime));
        }
        return date;
    }

    public static boolean isAnotherDay(long dTime) {
        Calendar cdate = Calendar.getInstance();
        cdate.setTime(new Date(dTime));
        Calendar ydate = Calendar.getInstance();
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, so this is true unless the time falls
        // on today's date.
        return (ydate.get(1) == cdate.get(1) && ydate.get(6) == cdate.get(6)) ? false : true;
    }

    public static String getTime(int iTime) {
        return getTime(iTime, "H", "Min");
    }

    public static String getTime(int iTime, String hour, String min) {
        // Values outside 1–2000 are replaced by 100, so 0 prints "1H40Min".
        if (iTime <= 0 || iTime > 2000) {
            iTime = 100;
        }
        StringBuilder sb = new StringBuilder();
        // For 125 this gives "2H5Min"; for 60 it gives "1H", since a zero part is left out.
        int h = iTime / 60;
        int m = iTime % 60;
        if (h > 0) {
            sb.append(h + hour);
        }
        if (m > 0) {
            sb.append(m + min);
        }
        return sb.toString();
    }

    /**
     * 150.5 gives 2 here, and getMinute gives 30 because 150.5 % 60 = 30.5 is truncated.
     */
    public static int getHour(float iTime) {
        return (int) (iTime / 60.0f);
    }

    public static int getMinute(float iTime) {
        return (int) (iTime % 60.0f);
    }
}
