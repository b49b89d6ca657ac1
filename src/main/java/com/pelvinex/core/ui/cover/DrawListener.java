package com.pelvinex.core.ui.cover;

/**
 * Told once when TestLockerDrawView is first drawn.
 */
public interface DrawListener {
    void onDrawn();
}
