package com.pelvinex.core.ui.floatwindow;

/**
 * Told when a float window over the cover is hidden.
 */
public interface FloatWindowEventListener {
    void onWindowHidden();
}
