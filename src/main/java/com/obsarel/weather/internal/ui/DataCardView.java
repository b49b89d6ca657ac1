/*
 * Gives data cards an empty updateData, so a card that takes daily, alert, hourly and sun-phase
 * data only needs to override it when it uses that data.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

public abstract class DataCardView extends BaseCardView implements WeatherDataCard{
	@Override
	public void updateData(WeatherDailyData[] dailyData,
            WeatherAlertData[] alertDatas, WeatherHourlyData[] hourlyData,
            WeatherSunPhaseTimeData sunPhaseData){
		
	}
}
