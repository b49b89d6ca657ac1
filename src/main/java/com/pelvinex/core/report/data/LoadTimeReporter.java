package com.pelvinex.core.report.data;

import com.pelvinex.core.report.InfocRecorder;

public final class LoadTimeReporter {
    private static final String TABLE = "locker_load_time";

    private LoadTimeReporter() {
    }

    public static void report(int loadTime) {
        InfocRecorder.record(TABLE, "op", "report", "loadTime", loadTime);
    }
}
