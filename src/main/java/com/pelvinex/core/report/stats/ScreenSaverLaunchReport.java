package com.pelvinex.core.report.stats;

import com.pelvinex.core.report.InfocRecorder;

public final class ScreenSaverLaunchReport {
    private static final String TABLE = "locker_screensaver_launch";

    private ScreenSaverLaunchReport() {
    }

    public static void reportPlugLaunch() {
        InfocRecorder.record(TABLE, "op", "reportPlugLaunch");
    }
}
