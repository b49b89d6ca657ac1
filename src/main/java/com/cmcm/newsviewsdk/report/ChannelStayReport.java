package com.cmcm.newsviewsdk.report;

/**
 * Time spent in a channel and what was seen there.
 */
public class ChannelStayReport extends NewsReport {
    public ChannelStayReport() {
        super("news_channel_stay");
    }

    public ChannelStayReport setDuration(short value) {
        put("duration", value);
        return this;
    }

    public ChannelStayReport setNewsCount(short value) {
        put("news", value);
        return this;
    }

    public ChannelStayReport setAdCount(short value) {
        put("ads", value);
        return this;
    }

    public ChannelStayReport setClickCount(short value) {
        put("clicks", value);
        return this;
    }

    public ChannelStayReport setChannelId(int value) {
        put("channel", value);
        return this;
    }

}
