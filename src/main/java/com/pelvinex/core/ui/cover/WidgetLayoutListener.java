package com.pelvinex.core.ui.cover;

/**
 * A main layout's listener for its widget area: told how many cover widgets (message list, guide
 * cards) are shown after each change.
 */
public interface WidgetLayoutListener {
    void onWidgetVisibilityChanged(boolean visible, int count, boolean animated);
}
