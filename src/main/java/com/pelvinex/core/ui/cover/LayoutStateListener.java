package com.pelvinex.core.ui.cover;

/**
 * Told whenever the set of shown cover widgets changes: whether the last change showed a widget,
 * how many are shown now and whether the change is animated.
 */
public interface LayoutStateListener {
    void onVisibilityChanged(boolean visible, int count, boolean animated);
}
