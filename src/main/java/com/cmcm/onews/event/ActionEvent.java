package com.cmcm.onews.event;

/**
 * A click on a detail page action.
 */
public class ActionEvent extends NewsEvent {
    private final int clickType;

    public ActionEvent(int clickType) {
        this.clickType = clickType;
    }

    public int getClickType() {
        return clickType;
    }
}
