package com.pelvinex.core.ui.widget;

/**
 * Told which entry of a WheelView is selected once it settles.
 */
public interface OnWheelChangeListener {
    void onWheelChanged(int index, String item);
}
