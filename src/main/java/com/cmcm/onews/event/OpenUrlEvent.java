package com.cmcm.onews.event;

/**
 * A link in a detail page is to be opened in a browser.
 */
public class OpenUrlEvent extends NewsEvent {
    private final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
