package com.pelvinex;

import android.os.SystemClock;
import android.util.Log;

/**
 * Trace log of the screen saver and message paths, under one tag.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Milliseconds since the class was first used, for the start-up timing lines.
     */
    public static class Timer {
        private static final long START = SystemClock.elapsedRealtime();

        public static long elapsed() {
            return SystemClock.elapsedRealtime() - START;
        }
    }
}
