package com.pelvinex.core.ui.cover;

import com.pelvinex.core.cover.data.kmessage.provider.WeatherInfoProvider;
import com.pelvinex.core.ui.weather.listener.WeatherUpdateListener;

/**
 * New weather: the forecast message on the cover is pushed again.
 */
class SlideWeatherUpdateListener implements WeatherUpdateListener {
    final SlidePaneControl control;

    SlideWeatherUpdateListener(SlidePaneControl control) {
        this.control = control;
    }

    @Override
    public void onWeatherUpdated() {
        WeatherInfoProvider.getInstance().pushWeatherForecastInfoMessage();
    }
}
