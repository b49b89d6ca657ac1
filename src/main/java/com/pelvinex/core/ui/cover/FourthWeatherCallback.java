package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.weather.listener.WeatherCardCallback;

/**
 * The rest of the card scrolls to the card page.
 */
class FourthWeatherCallback implements WeatherCardCallback {
    final SlidePaneControl control;

    FourthWeatherCallback(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onWeatherCardClick() {
        control.openCardPage(1);
    }
}
