package com.cmcm.onews.event;

/**
 * The detail page asks to hide or show its bottom bar.
 */
public class BottomBarEvent extends NewsEvent {
    private final boolean hidden;

    public BottomBarEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
