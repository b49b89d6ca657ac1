package com.obsarel.weather.receiver;

import com.obsarel.weather.setting.WeatherSettings;

/**
 * Reacts to what the host tells the weather module.
 */
public class WeatherReceiverHelper {
    private static final WeatherReceiverHelper INSTANCE = new WeatherReceiverHelper();

    public static WeatherReceiverHelper getInstance() {
        return INSTANCE;
    }

    /** The position moved: weather for an automatically found city is fetched again. */
    public void onLocationChanged() {
        if (WeatherSettings.getInstance().isAutoDetermine()) {
            WeatherUpdater.getInstance().requestUpdate(true);
        }
    }

    public void refreshWeather(boolean force) {
        WeatherUpdater.getInstance().requestUpdate(force);
    }
}
