package com.cmcm.onews.event;

/**
 * The detail page content reported its height in dp.
 */
public class NewsLayoutHeightEvent extends NewsEvent {
    private final int height;

    public NewsLayoutHeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
