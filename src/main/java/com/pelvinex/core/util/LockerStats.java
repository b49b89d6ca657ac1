package com.pelvinex.core.util;

import android.os.SystemClock;

/**
 * In-process counters of the memory cleans: how many ran, how many processes they ended and how
 * long the last one took. Times are on the elapsed-realtime clock.
 */
public class LockerStats {
    private static final LockerStats sInstance = new LockerStats();

    private int cleanRuns;
    private int cleanedProcesses;
    private long lastCleanDuration;

    public static LockerStats getInstance() {
        return sInstance;
    }

    public long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    public synchronized void recordClean(int cleaned, long duration) {
        cleanRuns++;
        cleanedProcesses += cleaned;
        lastCleanDuration = duration;
    }

    public synchronized int getCleanRuns() {
        return cleanRuns;
    }

    public synchronized int getCleanedProcesses() {
        return cleanedProcesses;
    }

    public synchronized long getLastCleanDuration() {
        return lastCleanDuration;
    }
}
