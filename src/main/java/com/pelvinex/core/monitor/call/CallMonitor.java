package com.pelvinex.core.monitor.call;

import android.os.SystemClock;

/**
 * Times the call the cover was shown for: start when it rings, stop when it ends.
 */
public class CallMonitor {
    private static long sStartTime = 0;
    private static long sLastDuration = 0;

    public void start() {
        synchronized (CallMonitor.class) {
            sStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        synchronized (CallMonitor.class) {
            if (sStartTime != 0) {
                sLastDuration = SystemClock.elapsedRealtime() - sStartTime;
                sStartTime = 0;
            }
        }
    }

    public static synchronized boolean isMonitoring() {
        return sStartTime != 0;
    }

    public static synchronized long getLastDuration() {
        return sLastDuration;
    }
}
