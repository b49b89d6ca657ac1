package com.obsarel.weather.callback;

/**
 * Told about the ad card of the weather page.
 */
public interface WeatherListener {
    void onAdLoaded();

    void onAdClicked();
}
