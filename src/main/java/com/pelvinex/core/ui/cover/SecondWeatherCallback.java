package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.weather.listener.WeatherCardCallback;

/**
 * The alert part opens the alert card (card 4).
 */
class SecondWeatherCallback implements WeatherCardCallback {
    final SlidePaneControl control;

    SecondWeatherCallback(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onWeatherCardClick() {
        control.openPageTypeFour();
    }
}
