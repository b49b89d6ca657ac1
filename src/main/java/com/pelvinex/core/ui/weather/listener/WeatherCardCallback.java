package com.pelvinex.core.ui.weather.listener;

/**
 * Action of one part of the weather forecast card on the lock screen, run when that part is
 * tapped.
 */
public interface WeatherCardCallback {
    void onWeatherCardClick();
}
