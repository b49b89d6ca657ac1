package com.cmcm.newsviewsdk.report;

/**
 * An ad shown or clicked in the news.
 */
public class AdReport extends NewsReport {
    public AdReport() {
        super("news_ad");
    }

    public AdReport setScene(byte value) {
        put("scene", value);
        return this;
    }

    public AdReport setAdSourceType(byte value) {
        put("ad_source_type", value);
        return this;
    }

    public AdReport setStatus(byte value) {
        put("status", value);
        return this;
    }

    public AdReport setIndex(int value) {
        put("index", value);
        return this;
    }

    public AdReport setSource(byte value) {
        put("source", value);
        return this;
    }

    public AdReport setAction(byte value) {
        put("action", value);
        return this;
    }

    public AdReport setSlot(byte value) {
        put("slot", value);
        return this;
    }

    public AdReport setPosId(String value) {
        put("pos_id", value);
        return this;
    }

    public AdReport setSourceType(byte value) {
        put("source_type", value);
        return this;
    }

    public AdReport setExtra(String value) {
        put("extra", value);
        return this;
    }

    public AdReport setFlag(byte value) {
        put("flag", value);
        return this;
    }

    public AdReport setCount(int value) {
        put("count", value);
        return this;
    }

    public AdReport setAdTypeCode(byte value) {
        put("ad_type", value);
        return this;
    }

}
