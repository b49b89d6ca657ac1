package com.pelvinex.core.report.stat;

import com.pelvinex.core.report.InfocRecorder;

public final class PopupStatReporter {
    private static final String TABLE = "locker_popup";

    private PopupStatReporter() {
    }

    public static void log(byte action) {
        InfocRecorder.record(TABLE, "op", "log", "action", action);
    }
}
