package com.obsarel.weather.internal.model;

/**
 * Today's sunrise and sunset, as "HH:mm".
 */
public class WeatherSunPhaseTimeData {
    private final String sunrise;
    private final String sunset;

    public WeatherSunPhaseTimeData(String sunrise, String sunset) {
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
