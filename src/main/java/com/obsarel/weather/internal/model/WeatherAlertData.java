package com.obsarel.weather.internal.model;

/**
 * A weather warning: its kind, its level (1 lowest to 4 highest), the city and when it was
 * issued (seconds since the epoch).
 */
public class WeatherAlertData {
    private final int type;
    private final int level;
    private final String city;
    private final long alertTime;
    private final String description;

    public WeatherAlertData(int type, int level, String city, long alertTime, String description) {
        this.type = type;
        this.level = level;
        this.city = city;
        this.alertTime = alertTime;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getCity() {
        return city;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public String getDescription() {
        return description;
    }
}
