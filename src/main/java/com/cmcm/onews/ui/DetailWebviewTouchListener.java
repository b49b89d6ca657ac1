package com.cmcm.onews.ui;

/**
 * Hears the finger on a detail web view: moving, a scroll up or down once released, and horizontal swipes.
 */
public interface DetailWebviewTouchListener {
    void onScrollUp();

    void onScrollDown();

    void onTouchMove();

    void onSwipeLeft();

    void onSwipeRight();
}
