package com.pelvinex.core.ui.cover.panel;

/**
 * Told when the card page shows a card and when its card is closed.
 */
public interface CardPanelListener {
    void onCardShown(int type);

    void onCardClosed();
}
