package com.cmcm.onews.event;

/**
 * Cancels a pending update; handle() runs the cancel action once.
 */
public class CancelUpdateEvent extends NewsEvent {
    private Runnable action;

    public CancelUpdateEvent(Runnable action) {
        this.action = action;
    }

    public void handle() {
        Runnable r = action;
        action = null;
        if (r != null) {
            r.run();
        }
    }
}
