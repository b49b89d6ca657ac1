package com.obsarel.weather.internal.ui.pulltorefresh;

/**
 * Told when the finger leaves an ObservableScrollView.
 */
public interface TouchUpListener {
    void onTouchUp();
}
