package com.obsarel.weather.internal.model;

import com.obsarel.weather.internal.logic.KWeatherType;

/**
 * The forecast of one hour. Measures the server did not send are Integer.MIN_VALUE.
 */
public class WeatherHourlyData {
    public static final int NONE = Integer.MIN_VALUE;

    private final int hour;
    private final KWeatherType weatherType;
    private final int temperature;
    private final int wind;
    private final int precipitation;

    public WeatherHourlyData(int hour, KWeatherType weatherType, int temperature, int wind, int precipitation) {
        this.hour = hour;
        this.weatherType = weatherType;
        this.temperature = temperature;
        this.wind = wind;
        this.precipitation = precipitation;
    }

    /** Hour of day, 0 to 23. */
    public int getHour() {
        return hour;
    }

    public KWeatherType getWeatherType() {
        return weatherType;
    }

    public int getTemperature() {
        return temperature;
    }

    public boolean hasTemperature() {
        return temperature != NONE;
    }

    public boolean hasWind() {
        return wind != NONE;
    }

    public boolean hasPrecipitation() {
        return precipitation != NONE;
    }
}
