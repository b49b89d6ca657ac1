package com.cmcm.onews.listener;

/**
 * Told when a news row leaves the window.
 */
public interface DetachListener {
    void onDetach();
}
