package com.pelvinex.core.ui.cover.widget;

/**
 * Told when the cover panel is shown, hidden and dismissed, and asked first about back and menu.
 */
public interface CoverPanelListener {

    default void onCoverShown() {
    }

    default void onCoverHidden() {
    }

    default void onDismiss(int reason) {
    }

    default boolean onBackPressed() {
        return false;
    }

    default boolean onMenuPressed() {
        return false;
    }

    default boolean isDispatchBlocked() {
        return false;
    }
}
