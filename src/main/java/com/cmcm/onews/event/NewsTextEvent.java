package com.cmcm.onews.event;

/**
 * Text the detail page script asked for; data is its JSON for the page.
 */
public class NewsTextEvent extends NewsEvent {
    private final String data;

    public NewsTextEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
