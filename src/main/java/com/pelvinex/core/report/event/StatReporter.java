package com.pelvinex.core.report.event;

import com.pelvinex.core.report.InfocRecorder;

public final class StatReporter {
    private static final String TABLE = "locker_news_card";

    private StatReporter() {
    }

    public static void report(int action, int type, String channel, String newsId) {
        InfocRecorder.record(TABLE, "op", "report", "action", action, "type", type, "channel", channel, "newsId", newsId);
    }
}
