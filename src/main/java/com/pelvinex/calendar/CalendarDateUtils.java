package com.pelvinex.calendar;

/**
 * Splits a day's date key "yyyyMMdd"; a blank key (the empty cells before the 1st) gives "" or 0.
 */
public class CalendarDateUtils {
    public static String getYear(String dateKey) {
        return dateKey.length() < 8 ? "" : dateKey.substring(0, 4);
    }

    public static int getMonthNumber(String dateKey) {
        return dateKey.length() < 8 ? 0 : Integer.parseInt(dateKey.substring(4, 6));
    }

    public static int getDayNumber(String dateKey) {
        return dateKey.length() < 8 ? 0 : Integer.parseInt(dateKey.substring(6, 8));
    }

    public static String getMonth(String dateKey) {
        return dateKey.length() < 8 ? "" : String.valueOf(getMonthNumber(dateKey));
    }

    public static String getDay(String dateKey) {
        return dateKey.length() < 8 ? "" : String.valueOf(getDayNumber(dateKey));
    }
}
