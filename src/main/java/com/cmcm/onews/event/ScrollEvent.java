package com.cmcm.onews.event;

/**
 * The detail page scrolled: direction 1 up (hide the header), 2 down (show it).
 */
public class ScrollEvent extends NewsEvent {
    private final int direction;

    public ScrollEvent(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }
}
