package com.pelvinex.core.ui.cover;

/**
 * What the screen saver panels may ask of the lock cover.
 */
public interface LockerCoverController {
    /**
     * Has the cover handle action (leave it for that reason or go back to its home page).
     */
    void notifyEvent(int action);
}
