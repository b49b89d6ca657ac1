package com.pelvinex.core.report.data;

import com.pelvinex.core.report.InfocRecorder;

public final class ActionReporter {
    private static final String TABLE = "locker_powersave_action";

    private ActionReporter() {
    }

    public static void reportAction(int action) {
        InfocRecorder.record(TABLE, "op", "reportAction", "action", action);
    }
}
