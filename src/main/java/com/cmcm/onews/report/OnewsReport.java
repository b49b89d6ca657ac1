package com.cmcm.onews.report;

import com.cmcm.newsviewsdk.report.NewsReport;

/**
 * A report row of the news pages, queued with the other news reports.
 */
public abstract class OnewsReport extends NewsReport {
    protected OnewsReport(String table) {
        super("onews_" + table);
    }

    public void send() {
        report();
    }
}
