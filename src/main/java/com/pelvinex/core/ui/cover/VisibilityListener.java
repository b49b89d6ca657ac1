package com.pelvinex.core.ui.cover;

/**
 * Told when the settings panel is closed.
 */
public interface VisibilityListener {
    void onHide();
}
