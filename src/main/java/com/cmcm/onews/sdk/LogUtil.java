package com.cmcm.onews.sdk;

import android.util.Log;

/**
 * Log of the news SDK. Level 0 logs nothing; 1 errors; 2 also info; 3 also debug.
 */
public class LogUtil {
    private static final String TAG = "onews";
    private static int logLevel = 0;
    public static boolean DEBUG = false;
    public static boolean enabled = false;

    public static void setLogLevel(int level) {
        logLevel = level;
        enabled = level > 0;
        DEBUG = level >= 3;
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void trace(String msg) {
        if (logLevel >= 4) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void verbose(String msg) {
        trace(msg);
    }

    public static void e(String msg) {
        if (logLevel >= 1) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (logLevel >= 2) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (logLevel >= 3) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
