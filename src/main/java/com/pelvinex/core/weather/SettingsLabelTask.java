package com.pelvinex.core.weather;

/**
 * Without weather data the card offers the weather settings instead (main thread).
 */
class SettingsLabelTask implements Runnable {
    final WeatherEntry entry;

    SettingsLabelTask(WeatherEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        entry.refreshState = 2;
        entry.showSettingsLabel();
    }
}
