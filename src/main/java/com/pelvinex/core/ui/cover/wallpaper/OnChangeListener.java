package com.pelvinex.core.ui.cover.wallpaper;

/**
 * Told when the user has finished moving or zooming the image.
 */
public interface OnChangeListener {
    void onChangeEnd();
}
