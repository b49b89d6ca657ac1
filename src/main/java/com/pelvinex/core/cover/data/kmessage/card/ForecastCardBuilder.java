package com.pelvinex.core.cover.data.kmessage.card;

import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.ui.weather.listener.WeatherCardCallback;

/**
 * Weather forecast card with three tappable parts; each part runs its own callback.
 */
public class ForecastCardBuilder extends CardMessage {
    public static final int PART_PRIMARY = 0;
    public static final int PART_SECONDARY = 1;
    public static final int PART_TERTIARY = 2;

    private WeatherCardCallback primaryCallback;
    private WeatherCardCallback secondaryCallback;
    private WeatherCardCallback tertiaryCallback;

    public ForecastCardBuilder(CardCallback callback) {
        super(callback);
    }

    public void setPrimaryCallback(WeatherCardCallback callback) {
        this.primaryCallback = callback;
    }

    public void setSecondaryCallback(WeatherCardCallback callback) {
        this.secondaryCallback = callback;
    }

    public void setTertiaryCallback(WeatherCardCallback callback) {
        this.tertiaryCallback = callback;
    }

    /**
     * A tap on one part of the card.
     */
    public void onPartClick(int part) {
        WeatherCardCallback callback;
        switch (part) {
            case PART_PRIMARY:
                callback = primaryCallback;
                break;
            case PART_SECONDARY:
                callback = secondaryCallback;
                break;
            default:
                callback = tertiaryCallback;
                break;
        }
        if (callback != null) {
            callback.onWeatherCardClick();
        }
        onClick();
    }
}
