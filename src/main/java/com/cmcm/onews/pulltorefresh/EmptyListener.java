package com.cmcm.onews.pulltorefresh;

/**
 * Told when the footer at the end of a news list has been brought into view and hidden again.
 */
public interface EmptyListener {
    void onEmptyRevealed();
}
