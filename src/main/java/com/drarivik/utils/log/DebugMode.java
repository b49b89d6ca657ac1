package com.drarivik.utils.log;

import android.util.Log;

/**
 * Debug logging of the wifi scanning module.
 */
public class DebugMode {
    public static volatile boolean sEnableLog = true;

    public static void log(String tag, String msg) {
        if (sEnableLog) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
