package com.cmcm.onews.event;

/**
 * The original page is to be reloaded.
 */
public class PageRefreshEvent extends NewsEvent {
    private final String url;

    public PageRefreshEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
