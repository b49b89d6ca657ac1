package com.common.controls.window;

/**
 * Told which view of a popup's own layout was clicked.
 */
public interface OnCustomContentClickListener {
    void onCustomContentClick(int viewId);
}
