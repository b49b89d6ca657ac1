package com.cmcm.newsviewsdk.report;

/**
 * A click on the news top bar icon or the channel editor entry.
 */
public class ClickReport extends NewsReport {
    public ClickReport() {
        super("news_click");
    }

    public ClickReport forIcon() {
        put("target", "icon");
        return this;
    }

    public ClickReport forEntry() {
        put("target", "channel_edit");
        return this;
    }

    public ClickReport getBuilder() {
        return this;
    }
}
