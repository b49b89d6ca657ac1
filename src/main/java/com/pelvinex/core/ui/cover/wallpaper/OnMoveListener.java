package com.pelvinex.core.ui.cover.wallpaper;

/**
 * Told when the user starts moving or zooming the image.
 */
public interface OnMoveListener {
    void onMoveStart();
}
