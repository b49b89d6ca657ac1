package com.cmcm.onews.report;

/**
 * A usage report of the news pages: network, product, carrier, read time and event.
 */
public class ReportBuilder extends OnewsReport {
    public ReportBuilder() {
        super("usage");
    }

    public ReportBuilder setNetworkType(int type) {
        put("network_type", type);
        return this;
    }

    public ReportBuilder setProductId(String productId) {
        put("product", productId);
        return this;
    }

    public ReportBuilder setNetworkName(String name) {
        put("network", name);
        return this;
    }

    public ReportBuilder setSource(int source) {
        put("source_id", source);
        return this;
    }

    public ReportBuilder setReadTime(long millis) {
        put("read_time", millis);
        return this;
    }

    public ReportBuilder setCarrier(String carrier) {
        put("carrier", carrier);
        return this;
    }

    public ReportBuilder setEvent(int event) {
        put("event", event);
        return this;
    }
}
