package com.cmcm.onews.stats;

import com.cmcm.onews.report.OnewsReport;

/**
 * A detail page opened, and from where.
 */
public class PageOpenReport extends OnewsReport {
    public PageOpenReport() {
        super("page_open");
    }

    public PageOpenReport setFrom(int from) {
        put("from", from);
        return this;
    }
}
