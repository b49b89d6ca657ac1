package com.cmcm.onews.event;

/**
 * A news was read.
 */
public class NewsReadEvent extends NewsEvent {
    private final String contentId;

    public NewsReadEvent(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
