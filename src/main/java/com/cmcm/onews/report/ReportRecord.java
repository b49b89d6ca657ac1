package com.cmcm.onews.report;

/**
 * A key-value statistic of the news pages (type 50 launches, 55 online time).
 */
public class ReportRecord extends OnewsReport {
    public ReportRecord() {
        super("record");
    }

    public void setKey(String key) {
        put("key", key);
    }

    public void setValue(String value) {
        put("value", value);
    }

    public void setType(int type) {
        put("type", type);
    }
}
