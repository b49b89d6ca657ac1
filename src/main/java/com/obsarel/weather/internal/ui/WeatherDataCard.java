package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * A card that shows weather data.
 */
public interface WeatherDataCard {
    void updateData(WeatherDailyData[] dailyData, WeatherAlertData[] alertDatas,
                    WeatherHourlyData[] hourlyData, WeatherSunPhaseTimeData sunPhaseData);
}
