package com.cmcm.newsviewsdk.report;

/**
 * An ad request or show outside the news lists (type 1 request).
 */
public class AdReportEvent extends NewsReport {
    public AdReportEvent() {
        super("news_ad_event");
    }

    public AdReportEvent setType(byte type) {
        put("type", type);
        return this;
    }

    public AdReportEvent setAdId(String adId) {
        put("ad_id", adId);
        return this;
    }

    public AdReportEvent setSlot(byte slot) {
        put("slot", slot);
        return this;
    }

    public AdReportEvent setSource(byte source) {
        put("ad_source", source);
        return this;
    }

    public void send() {
        report();
    }
}
