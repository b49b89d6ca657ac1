package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class UpdatePromptReporter {
    private static final String TABLE = "locker_update_prompt";

    private UpdatePromptReporter() {
    }

    public static void reportShow(int entryType) {
        InfocRecorder.record(TABLE, "op", "show", "entry", entryType);
    }

    public static void reportClose(int entryType) {
        InfocRecorder.record(TABLE, "op", "close", "entry", entryType);
    }

    public static void reportClick(int entryType) {
        InfocRecorder.record(TABLE, "op", "click", "entry", entryType);
    }
}
