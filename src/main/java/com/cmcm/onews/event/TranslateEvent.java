package com.cmcm.onews.event;

/**
 * A news was translated.
 */
public class TranslateEvent extends NewsEvent {
    private final String contentId;

    public TranslateEvent(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
