package com.pelvinex.core.cover.data.kmessage.provider;

import com.pelvinex.core.cover.data.kmessage.card.CardCallback;
import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.stats.report.EventStats;

/**
 * Reports what the user does with a weather alert card (type 2: 2 tapped, 3 dismissed).
 */
class AlertCardCallback implements CardCallback {
    private final KWeatherAlertMultiProvider provider;

    AlertCardCallback(KWeatherAlertMultiProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onCardShown(CardMessage card) {
    }

    @Override
    public void onCardClick(CardMessage card) {
        EventStats.report(2, 2);
    }

    @Override
    public void onCardDismissed(CardMessage card) {
        EventStats.report(2, 3);
    }
}
