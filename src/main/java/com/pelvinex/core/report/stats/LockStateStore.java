package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.core.ui.cover.CoverStatusManager;

/**
 * Daily active row with the cover state at that moment (0 off, 1 shown, 2 fully active).
 */
public final class LockStateStore {
    private static final String TABLE = "locker_lock_state";

    private LockStateStore() {
    }

    public static void reportActive() {
        InfocRecorder.record(TABLE, "cover_state", CoverStatusManager.getCoverState());
    }
}
