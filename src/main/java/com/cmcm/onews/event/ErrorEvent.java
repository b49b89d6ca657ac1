package com.cmcm.onews.event;

/**
 * A news detail failed to load.
 */
public class ErrorEvent extends NewsEvent {
    private final String contentId;

    public ErrorEvent(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
