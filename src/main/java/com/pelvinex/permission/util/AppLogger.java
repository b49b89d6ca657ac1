package com.pelvinex.permission.util;

import android.util.Log;

/**
 * Log of the permission and notification services, on while sEnabled is set.
 */
public class AppLogger {
    public static boolean sEnabled = true;

    public static void log(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, msg == null ? "" : msg);
        }
    }
}
