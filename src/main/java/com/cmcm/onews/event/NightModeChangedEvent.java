package com.cmcm.onews.event;

/**
 * The night mode was switched.
 */
public class NightModeChangedEvent extends NewsEvent {
    private final boolean nightMode;

    public NightModeChangedEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
