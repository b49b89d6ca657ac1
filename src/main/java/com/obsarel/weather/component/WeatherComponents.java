package com.obsarel.weather.component;

import com.obsarel.weather.setting.WeatherSettings;

/**
 * Entry to the parts of the weather module that the locker uses.
 */
public class WeatherComponents {
    private static final WeatherComponents INSTANCE = new WeatherComponents();

    public static WeatherComponents getInstance() {
        return INSTANCE;
    }

    public WeatherSettings getSettings() {
        return WeatherSettings.getInstance();
    }
}
