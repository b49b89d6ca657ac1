package com.pelvinex.wallpaper.callback;

/**
 * Told how far a wallpaper grid has scrolled, so the page around it can follow.
 */
public interface ScrollCallback {
    void onScrollChanged(int scrollY, int oldScrollY);
}
