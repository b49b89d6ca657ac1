package com.pelvinex.core.ui.cover.unlock;

/**
 * Told when a slide gesture starts and when it ends.
 */
public interface OnSlideStateListener {
    void onSlideStart();

    void onSlideEnd(boolean completed);
}
