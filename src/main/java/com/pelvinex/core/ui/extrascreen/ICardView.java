package com.pelvinex.core.ui.extrascreen;

import android.view.View;

/**
 * A card of the side screen list (weather, calendar, horoscope). The list tells each card when it
 * comes into view and leaves it, and when the whole page is selected or left.
 */
public interface ICardView {

    enum CARD_TYPE {
        CARD_WEATHER,
        CARD_CALENDAR,
        CARD_ASTRO
    }

    View getView();

    CARD_TYPE getCardType();

    void onShow();

    void onHide();

    void onDestroy();

    void onRecycle();

    void refresh();

    /**
     * The side screen page was selected.
     */
    default void onSelected() {
    }

    /**
     * The side screen page was left.
     */
    default void onDeselected() {
    }
}
