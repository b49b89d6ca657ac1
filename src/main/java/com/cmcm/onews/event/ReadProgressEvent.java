package com.cmcm.onews.event;

/**
 * How far a detail page was read (type of the open report).
 */
public class ReadProgressEvent extends NewsEvent {
    private final int type;

    public ReadProgressEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
