package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.core.ui.cover.toolbox.CoverToolbox;

/**
 * Daily row with the number of toolbox views attached since start.
 */
public class ToolsInfoReporter {
    private static final String TABLE = "locker_tools_info";

    public void report() {
        InfocRecorder.record(TABLE, "attached", CoverToolbox.getInstance().getAttachCount());
    }
}
