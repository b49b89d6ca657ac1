package com.cmcm.onews.ui;

/**
 * Hears the scroll position of an ObservableScrollView.
 */
public interface ScrollListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
