package com.pelvinex.core.stats.report;

import com.pelvinex.core.report.InfocRecorder;

public final class PluginHelper {
    private static final String TABLE = "locker_intruder_pager";

    private PluginHelper() {
    }

    public static void reportPagerShow() {
        InfocRecorder.record(TABLE, "op", "show");
    }
}
