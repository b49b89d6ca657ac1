package com.cmcm.onews.event;

/**
 * A link of the detail page is to be opened in the news page.
 */
public class NewsOpenEvent extends NewsEvent {
    private final String url;

    public NewsOpenEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
