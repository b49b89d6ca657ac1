package com.pelvinex.core.ui.cover.widget;

/**
 * Told when the "slide to unlock" hint is shown or hidden.
 */
public interface SlideUnlockListener {
    void onShow();

    void onHide();
}
