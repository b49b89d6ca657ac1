package com.obsarel.weather.internal.ui.hourly;

/**
 * One column of the hourly card: the hour, the glyph of its weather and its temperature.
 */
public class HourlyData {
    public final int hour;
    public final int icon;
    public final int temperature;
    public final boolean hasTemperature;

    public HourlyData(int hour, int icon, int temperature, boolean hasTemperature) {
        this.hour = hour;
        this.icon = icon;
        this.temperature = temperature;
        this.hasTemperature = hasTemperature;
    }
}
