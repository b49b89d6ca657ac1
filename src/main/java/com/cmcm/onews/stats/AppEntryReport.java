package com.cmcm.onews.stats;

import com.cmcm.onews.report.OnewsReport;

/**
 * How the news pages were entered (4 from a notification).
 */
public class AppEntryReport extends OnewsReport {
    public AppEntryReport() {
        super("entry");
    }

    public void setType(int type) {
        put("type", type);
    }
}
