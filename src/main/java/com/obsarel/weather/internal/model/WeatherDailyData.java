package com.obsarel.weather.internal.model;

import com.obsarel.weather.internal.logic.KWeatherType;

/**
 * The forecast of one day. Measures the server did not send are Integer.MIN_VALUE.
 */
public class WeatherDailyData {
    public static final int NONE = Integer.MIN_VALUE;

    private final String date;
    private final KWeatherType weatherType;
    private final int highTemperature;
    private final int lowTemperature;
    private final int humidity;
    private final int wind;
    private final int pressure;
    private final int visibility;
    private final int uv;

    public WeatherDailyData(String date, KWeatherType weatherType, int highTemperature, int lowTemperature,
                            int humidity, int wind, int pressure, int visibility, int uv) {
        this.date = date;
        this.weatherType = weatherType;
        this.highTemperature = highTemperature;
        this.lowTemperature = lowTemperature;
        this.humidity = humidity;
        this.wind = wind;
        this.pressure = pressure;
        this.visibility = visibility;
        this.uv = uv;
    }

    /** yyyy-MM-dd */
    public String getDate() {
        return date;
    }

    public KWeatherType getWeatherType() {
        return weatherType;
    }

    public int getHighTemperature() {
        return highTemperature;
    }

    public int getLowTemperature() {
        return lowTemperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getWind() {
        return wind;
    }

    public boolean hasCondition() {
        return weatherType != null && weatherType != KWeatherType.UNKNOWN;
    }

    public boolean hasTemperature() {
        return highTemperature != NONE && lowTemperature != NONE;
    }

    public boolean hasHumidity() {
        return humidity != NONE;
    }

    public boolean hasWind() {
        return wind != NONE;
    }

    public boolean hasPressure() {
        return pressure != NONE;
    }

    public boolean hasVisibility() {
        return visibility != NONE;
    }

    public boolean hasUv() {
        return uv != NONE;
    }
}
