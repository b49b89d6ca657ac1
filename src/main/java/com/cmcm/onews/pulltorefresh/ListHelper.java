package com.cmcm.onews.pulltorefresh;

/**
 * Told when the last row of a list comes into view.
 */
public interface ListHelper<T> {
    void onLastItemVisible(T list);
}
