package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.model.WeatherDailyData;

/**
 * Columns of the daily forecast for the curves of the weekly card.
 */
public class WeatherDataConverter {

    public static int[] getHighs(WeatherDailyData[] daily) {
        if (daily == null) {
            return null;
        }
        int[] highs = new int[daily.length];
        for (int i = 0; i < daily.length; i++) {
            highs[i] = daily[i] == null ? 0 : daily[i].getHighTemperature();
        }
        return highs;
    }

    public static int[] getLows(WeatherDailyData[] daily) {
        if (daily == null) {
            return null;
        }
        int[] lows = new int[daily.length];
        for (int i = 0; i < daily.length; i++) {
            lows[i] = daily[i] == null ? 0 : daily[i].getLowTemperature();
        }
        return lows;
    }
}
