package com.pelvinex.core.cover.data.kmessage.card;

import com.pelvinex.core.cover.data.kmessage.model.CardMessage;

/**
 * Told when a card of the lock screen is shown, tapped or dismissed.
 */
public interface CardCallback {
    void onCardShown(CardMessage card);

    void onCardClick(CardMessage card);

    void onCardDismissed(CardMessage card);
}
