package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.weather.listener.WeatherCardCallback;

/**
 * The detail part opens the detail card (card 5).
 */
class ThirdWeatherCallback implements WeatherCardCallback {
    final SlidePaneControl control;

    ThirdWeatherCallback(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onWeatherCardClick() {
        control.openPageTypeFive();
    }
}
