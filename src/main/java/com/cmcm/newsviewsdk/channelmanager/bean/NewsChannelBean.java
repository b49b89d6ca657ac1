package com.cmcm.newsviewsdk.channelmanager.bean;

/**
 * One news channel: its id (the channel key of requests) and its name on the tab.
 */
public class NewsChannelBean {
    private int id;
    private String displayName;

    public NewsChannelBean(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
