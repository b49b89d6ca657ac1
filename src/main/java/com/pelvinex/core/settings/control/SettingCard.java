package com.pelvinex.core.settings.control;

import android.view.View;

/**
 * A card of the settings pager.
 */
public interface SettingCard {
    /** Whether the card has something to say now. */
    boolean isActive();

    int getCardId();

    void onShow();

    void onHide();

    View getView();

    default void refresh() {
    }
}
