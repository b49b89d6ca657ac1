package com.cmcm.onews.pulltorefresh;

/**
 * Told when the rows of a list's adapter change.
 */
public interface AdapterWatcherListener {
    void onAdapterChanged();
}
