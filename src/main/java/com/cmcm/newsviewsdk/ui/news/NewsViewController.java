package com.cmcm.newsviewsdk.ui.news;

import com.cmcm.newsviewsdk.report.DetailReport;

/**
 * Counts the news shown in the current channel and reports which channel is shown.
 */
public class NewsViewController {
    private static NewsViewController instance;

    public int newsCount;
    private String currentChannel = "0";

    public static synchronized NewsViewController getInstance() {
        if (instance == null) {
            instance = new NewsViewController();
        }
        return instance;
    }

    public boolean shouldCountChannel(String channelId) {
        return currentChannel.equals(channelId);
    }

    public void reportChannel(String channelId) {
        currentChannel = channelId;
        new DetailReport("channel").set("channel", channelId).set("count", newsCount).report();
    }
}
