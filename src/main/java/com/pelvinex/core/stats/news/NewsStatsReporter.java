package com.pelvinex.core.stats.news;

import com.pelvinex.core.report.InfocRecorder;

public final class NewsStatsReporter {
    private static final String TABLE = "locker_news_push";

    private NewsStatsReporter() {
    }

    public static void reportNews(int action, int type, String title, int pubTime, String source, String categories) {
        InfocRecorder.record(TABLE, "op", "reportNews", "action", action, "type", type, "title", title, "pubTime", pubTime, "source", source, "categories", categories);
    }
}
