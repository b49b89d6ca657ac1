package com.cmcm.onews.event;

/**
 * An image of the detail page is ready; data is its JSON for the page.
 */
public class NewsImageEvent extends NewsEvent {
    private final String data;

    public NewsImageEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
