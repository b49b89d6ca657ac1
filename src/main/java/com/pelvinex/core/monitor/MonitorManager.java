package com.pelvinex.core.monitor;

import android.os.SystemClock;

import com.pelvinex.core.ui.cover.widget.Positionable;

/**
 * Measures how long the cover is looked at: a session runs from resume to pause (the cover shown,
 * or left for an unlock that needs the password). Keeps the session count, the total and the last
 * session length in milliseconds.
 */
public class MonitorManager implements Positionable {
    private static final MonitorManager sInstance = new MonitorManager();

    private long sessionStart = -1L;
    private int sessionCount;
    private long totalTime;
    private long lastSessionTime;

    public static MonitorManager getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void resume() {
        if (sessionStart < 0) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void pause() {
        if (sessionStart >= 0) {
            lastSessionTime = SystemClock.elapsedRealtime() - sessionStart;
            totalTime += lastSessionTime;
            sessionCount++;
            sessionStart = -1L;
        }
    }

    public synchronized int getSessionCount() {
        return sessionCount;
    }

    public synchronized long getTotalTime() {
        return totalTime;
    }

    public synchronized long getLastSessionTime() {
        return lastSessionTime;
    }
}
