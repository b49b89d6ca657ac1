package com.pelvinex.core.weather;

/**
 * Hands a change of the weather data on to the container.
 */
class DataChangeHandler implements WeatherDataListener {
    final WeatherContainer container;

    DataChangeHandler(WeatherContainer container) {
        this.container = container;
    }

    @Override
    public void onWeatherDataChanged() {
        container.onWeatherDataChanged();
    }
}
