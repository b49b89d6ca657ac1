package com.pelvinex.core.ui.cover.unlock;

/**
 * Progress of a slide-to-unlock gesture: progress runs from 0 (at rest) to 1 (slid out), and
 * onSlideComplete tells whether the layout was slid out.
 */
public interface OnSlideListener {
    void onSlideProgress(float progress);

    void onSlideComplete(boolean open);
}
