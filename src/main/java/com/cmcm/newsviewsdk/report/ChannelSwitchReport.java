package com.cmcm.newsviewsdk.report;

/**
 * A switch from one channel to another.
 */
public class ChannelSwitchReport extends NewsReport {
    public ChannelSwitchReport() {
        super("news_channel_switch");
    }

    public ChannelSwitchReport set(int from, int to) {
        put("from", from);
        put("to", to);
        return this;
    }
}
