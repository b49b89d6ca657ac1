package com.cmcm.onews.event;

/**
 * Offline reading of news finished; count is how many were saved.
 */
public class OfflineEvent extends NewsEvent {
    private final int count;

    public OfflineEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
