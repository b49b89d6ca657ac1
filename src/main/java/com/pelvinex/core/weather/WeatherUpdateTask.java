package com.pelvinex.core.weather;

/**
 * Shows the current weather on the card (main thread).
 */
class WeatherUpdateTask implements Runnable {
    final WeatherEntry entry;

    WeatherUpdateTask(WeatherEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        entry.refreshState = 1;
        entry.updateWeather();
    }
}
