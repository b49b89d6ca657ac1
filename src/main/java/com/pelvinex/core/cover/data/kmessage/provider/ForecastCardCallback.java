package com.pelvinex.core.cover.data.kmessage.provider;

import com.pelvinex.core.cover.data.kmessage.card.CardCallback;
import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.stats.report.EventStats;

/**
 * Reports what the user does with a weather forecast card, under the type of its time window
 * (1 morning, 3 evening; 2 tapped, 3 dismissed).
 */
class ForecastCardCallback implements CardCallback {
    private final KWeatherForecastMultiProvider provider;

    ForecastCardCallback(KWeatherForecastMultiProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onCardShown(CardMessage card) {
    }

    @Override
    public void onCardClick(CardMessage card) {
        EventStats.report(provider.forecastSlot == 1 ? 1 : 3, 2);
    }

    @Override
    public void onCardDismissed(CardMessage card) {
        EventStats.report(provider.forecastSlot == 1 ? 1 : 3, 3);
    }
}
