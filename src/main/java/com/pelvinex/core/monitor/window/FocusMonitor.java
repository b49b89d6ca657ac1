package com.pelvinex.core.monitor.window;

import android.os.SystemClock;

/**
 * Counts the focus changes of the cover window and remembers when the last one happened
 * (elapsed-realtime clock).
 */
public class FocusMonitor {
    private static int sChangeCount;
    private static long sLastChangeTime = -1L;

    public static synchronized void onFocusChanged() {
        sChangeCount++;
        sLastChangeTime = SystemClock.elapsedRealtime();
    }

    public static synchronized int getChangeCount() {
        return sChangeCount;
    }

    public static synchronized long getLastChangeTime() {
        return sLastChangeTime;
    }
}
