package com.cmcm.onews.event;

/**
 * An ad in a news list was clicked.
 */
public class NewsAdClickEvent extends NewsEvent {
    private final String posId;

    public NewsAdClickEvent(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
