package com.cm.plugin.locker;

import android.os.SystemClock;

/**
 * A short period in which cover-window changes are put off: delay starts it, isDelayEnabled
 * tells whether it is still running.
 */
public class DelayUtil {
    private static volatile long sDelayUntil = 0L;

    public static void delay(long millis) {
        long until = SystemClock.elapsedRealtime() + millis;
        if (until > sDelayUntil) {
            sDelayUntil = until;
        }
    }

    public static boolean isDelayEnabled() {
        return SystemClock.elapsedRealtime() < sDelayUntil;
    }
}
