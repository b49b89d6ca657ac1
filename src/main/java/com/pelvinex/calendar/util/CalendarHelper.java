package com.pelvinex.calendar.util;

import java.util.Calendar;

public class CalendarHelper {
    /** Today as {year, month (1-12), day of month}. */
    public static int[] getToday() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
