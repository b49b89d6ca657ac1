package com.cmcm.onews.event;

/**
 * A list page failed to load (code -1: no network), for a category or for all (0).
 */
public class ListErrorEvent extends NewsEvent {
    private final int code;
    private final byte category;

    public ListErrorEvent(int code, byte category) {
        this.code = code;
        this.category = category;
    }

    public int getCode() {
        return code;
    }

    public byte getCategory() {
        return category;
    }
}
