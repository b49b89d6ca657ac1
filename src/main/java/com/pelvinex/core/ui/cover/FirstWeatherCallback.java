package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.weather.listener.WeatherCardCallback;

/**
 * The forecast part opens the weather card.
 */
class FirstWeatherCallback implements WeatherCardCallback {
    final SlidePaneControl control;

    FirstWeatherCallback(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onWeatherCardClick() {
        control.openPanelPage(1);
    }
}
