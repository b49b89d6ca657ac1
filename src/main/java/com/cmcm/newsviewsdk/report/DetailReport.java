package com.cmcm.newsviewsdk.report;

/**
 * Reading of a detail page: how far it was read, how long, and which related news were seen.
 */
public class DetailReport extends NewsReport {
    public DetailReport(String kind) {
        super("news_detail_" + kind);
    }

    public DetailReport set(String key, Object value) {
        put(key, value);
        return this;
    }
}
