package com.pelvinex.core.deskbox.report;

import com.pelvinex.core.report.InfocRecorder;

/**
 * Records what the user does with the toolbox drawer.
 */
public class DeskBoxActionLogger {
    private static final String TABLE = "locker_deskbox_action";
    private static final DeskBoxActionLogger INSTANCE = new DeskBoxActionLogger();

    public static DeskBoxActionLogger getInstance() {
        return INSTANCE;
    }

    public void logAction(String action) {
        InfocRecorder.record(TABLE, "action", action);
    }
}
