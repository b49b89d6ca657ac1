package com.cmcm.onews.stats;

import com.cmcm.onews.report.OnewsReport;

/**
 * A news push acted on: type 2 opened.
 */
public class PushReportBuilder extends OnewsReport {
    public PushReportBuilder() {
        super("push");
    }

    public PushReportBuilder setType(int type) {
        put("type", type);
        return this;
    }

    public PushReportBuilder setPushId(String pushId) {
        put("push_id", pushId);
        return this;
    }

    public PushReportBuilder setTime(int seconds) {
        put("time", seconds);
        return this;
    }
}
