package com.pelvinex.core.weather;

/**
 * A location is known and the data is not ready yet: asks for fresh weather.
 */
class LocationRefreshTask implements Runnable {
    final WeatherContainer container;

    LocationRefreshTask(WeatherContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.onWeatherDataChanged();
    }
}
