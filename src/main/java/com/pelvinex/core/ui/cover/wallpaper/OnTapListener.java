package com.pelvinex.core.ui.cover.wallpaper;

/**
 * Told when the image is tapped once.
 */
public interface OnTapListener {
    void onSingleTap();
}
