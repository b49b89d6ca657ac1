package com.cmcm.newsviewsdk.report;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report row: a table name and its fields. report() queues it on the ReportFlusher.
 */
public abstract class NewsReport {
    protected final Map<String, Object> fields = new LinkedHashMap<>();
    private final String table;

    protected NewsReport(String table) {
        this.table = table;
    }

    protected void put(String key, Object value) {
        fields.put(key, value);
    }

    public String getTable() {
        return table;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public void report() {
        ReportFlusher.add(this);
    }

    @Override
    public String toString() {
        return table + fields;
    }
}
