package com.cmcm.onews.event;

/**
 * The original page of a news is to be loaded, with the font size to use.
 */
public class PageUrlEvent extends NewsEvent {
    private final String url;
    private final int fontSize;

    public PageUrlEvent(String url, int fontSize) {
        this.url = url;
        this.fontSize = fontSize;
    }

    public String getUrl() {
        return url;
    }

    public int getFontSize() {
        return fontSize;
    }
}
