package com.cmcm.onews.event;

/**
 * A related news item on a detail page was clicked.
 */
public class RelatedNewsClickEvent extends NewsEvent {
    private final String contentId;

    public RelatedNewsClickEvent(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
