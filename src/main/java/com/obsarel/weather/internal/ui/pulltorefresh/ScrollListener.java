package com.obsarel.weather.internal.ui.pulltorefresh;

/**
 * Told when an ObservableScrollView scrolled.
 */
public interface ScrollListener {
    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
