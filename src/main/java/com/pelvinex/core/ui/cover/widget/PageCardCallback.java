package com.pelvinex.core.ui.cover.widget;

/**
 * Told when the page card of the cover appears, goes away or is tapped.
 */
public interface PageCardCallback {

    default void onCardShown() {
    }

    default void onCardHidden() {
    }

    default void onCardClick() {
    }
}
