package com.pelvinex.core.ui.weather.listener;

/**
 * Told when the weather shown on the lock screen needs to be brought up to date, for example when
 * a weather alert card is opened.
 */
public interface WeatherUpdateListener {
    void onWeatherUpdated();
}
