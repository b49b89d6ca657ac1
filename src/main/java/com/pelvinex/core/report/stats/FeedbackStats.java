package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

/**
 * The feedback dialog: 1 shown, 2 dismissed, 3 feedback opened.
 */
public final class FeedbackStats {
    private static final String TABLE = "locker_feedback_dialog";

    private FeedbackStats() {
    }

    public static void record(int action) {
        InfocRecorder.record(TABLE, "op", "record", "action", action);
    }
}
