package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Counts the screen events that reach LockerService and records each one.
 */
public final class ScreenEventTracker {
    private static final String TABLE = "locker_screen_track";
    private static int eventCount;
    private static int screenOnCount;
    private static int lastScreenOffDuration;

    private ScreenEventTracker() {
    }

    public static synchronized void recordEvent() {
        eventCount++;
        InfocRecorder.record(TABLE, "op", "event", "count", eventCount);
    }

    public static synchronized void recordScreenOn() {
        screenOnCount++;
        InfocRecorder.record(TABLE, "op", "screen_on", "count", screenOnCount);
    }

    public static synchronized void recordScreenOffDuration(int duration) {
        lastScreenOffDuration = duration;
        InfocRecorder.record(TABLE, "op", "screen_off", "duration", duration);
    }

    public static synchronized int getEventCount() {
        return eventCount;
    }

    public static synchronized int getScreenOnCount() {
        return screenOnCount;
    }

    public static synchronized int getLastScreenOffDuration() {
        return lastScreenOffDuration;
    }
}
