package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

public final class AdReporter {
    private static final String TABLE = "locker_news_ad";

    private AdReporter() {
    }

    public static void report(byte action, byte sourceType, String posId, byte page, byte scene) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "sourceType", sourceType, "posId", posId, "page", page, "scene", scene);
    }
}
