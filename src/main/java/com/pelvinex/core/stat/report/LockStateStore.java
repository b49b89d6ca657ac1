package com.pelvinex.core.stat.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Whether the open guide left the locker active.
 */
public final class LockStateStore {
    private static final String TABLE = "locker_open_state";
    private static boolean locked;

    private LockStateStore() {
    }

    public static synchronized void setLocked(boolean value) {
        locked = value;
        InfocRecorder.record(TABLE, "locked", value ? 1 : 0);
    }

    public static void setLockActive(boolean value) {
        setLocked(value);
    }

    public static synchronized boolean isLocked() {
        return locked;
    }
}
