package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Keeps where the settings were opened from, for the update-prompt report.
 */
public final class SettingsEntryTracker {
    private static final String TABLE = "locker_update_entry";
    private static int entryType;

    private SettingsEntryTracker() {
    }

    public static synchronized void setEntryType(int type) {
        entryType = type;
        InfocRecorder.record(TABLE, "entry", type);
    }

    public static synchronized int getEntryType() {
        return entryType;
    }
}
