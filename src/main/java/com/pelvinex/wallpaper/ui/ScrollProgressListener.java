package com.pelvinex.wallpaper.ui;

/**
 * Told how far the picker has moved from the big preview (0) to the small grid (1).
 */
public interface ScrollProgressListener {
    void onProgress(float progress);
}
