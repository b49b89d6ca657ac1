package com.pelvinex.core.popwindow;

/**
 * Told when a pop window opened through PopWindowManager is shown and when it goes away.
 */
public interface PopWindowListener {
    void onShow(PopWindow window);

    void onDismiss(PopWindow window);
}
