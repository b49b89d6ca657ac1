package com.pelvinex.core.weather;

/**
 * Told by WeatherDataManager when the weather data has changed.
 */
public interface WeatherDataListener {
    void onWeatherDataChanged();
}
