package com.pelvinex.core.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class TimeFormatUtils {
    /** The current date and time in the user's formats. */
    public static String formatNow(Context context) {
        Date now = new Date();
        return DateFormat.getDateFormat(context).format(now) + " " + DateFormat.getTimeFormat(context).format(now);
    }
}
