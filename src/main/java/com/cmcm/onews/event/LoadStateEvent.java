package com.cmcm.onews.event;

/**
 * A detail load started (loading true), ended, or failed.
 */
public class LoadStateEvent extends NewsEvent {
    private final boolean loading;
    private final boolean failed;

    public LoadStateEvent(boolean loading, boolean failed) {
        this.loading = loading;
        this.failed = failed;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isFailed() {
        return failed;
    }
}
