package com.pelvinex.wallpaper.ui;

/**
 * Told which choice was taken in the wallpaper dialog.
 */
public interface WallpaperSelectListener {
    void onSelected(int position);
}
