package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * Hands the data to the weekly and details cards, which the immediate update leaves out.
 */
class DelayedUpdateTask implements Runnable {
    final LinearLayoutForListView layout;
    final WeatherDailyData[] dailyData;
    final WeatherAlertData[] alertDatas;
    final WeatherHourlyData[] hourlyData;
    final WeatherSunPhaseTimeData sunPhaseData;

    DelayedUpdateTask(LinearLayoutForListView layout, WeatherDailyData[] dailyData, WeatherAlertData[] alertDatas,
                      WeatherHourlyData[] hourlyData, WeatherSunPhaseTimeData sunPhaseData) {
        this.layout = layout;
        this.dailyData = dailyData;
        this.alertDatas = alertDatas;
        this.hourlyData = hourlyData;
        this.sunPhaseData = sunPhaseData;
    }

    @Override
    public void run() {
        if (this.layout.weeklyCard != null) {
            this.layout.weeklyCard.updateData(this.dailyData, this.alertDatas, this.hourlyData, this.sunPhaseData);
        }
        if (this.layout.lifeIndexCard != null) {
            this.layout.lifeIndexCard.updateData(this.dailyData, this.alertDatas, this.hourlyData, this.sunPhaseData);
        }
    }
}
