package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.DataCardView;
import com.obsarel.weather.setting.WeatherSettings;

/**
 * The hourly forecast card.
 */
public class HourlyCard extends DataCardView {
    private final Context context;
    private WeatherHourlyCardView hourlyView;

    public HourlyCard(Context context) {
        this.context = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, View convertView) {
        this.hourlyView = (WeatherHourlyCardView) inflater.inflate(LayoutRes.hourlyCard, null);
        this.hourlyView.setVisibility(View.GONE);
        return this.hourlyView;
    }

    @Override
    public void updateData(WeatherDailyData[] dailyData, WeatherAlertData[] alertDatas,
                           WeatherHourlyData[] hourlyData, WeatherSunPhaseTimeData sunPhaseData) {
        if (this.hourlyView == null) {
            return;
        }
        if (hourlyData == null || hourlyData.length == 0) {
            setVisibilityState(View.GONE);
            return;
        }
        boolean f = WeatherSettings.getInstance().isFahrenheit();
        HourlyData[] data = new HourlyData[hourlyData.length];
        for (int i = 0; i < hourlyData.length; i++) {
            WeatherHourlyData h = hourlyData[i];
            int temp = h.getTemperature();
            data[i] = new HourlyData(h.getHour(), h.getWeatherType().getWeatherIcon(h, sunPhaseData),
                    f ? temp * 9 / 5 + 32 : temp, h.hasTemperature());
        }
        this.hourlyView.setData(data);
        setVisibilityState(View.VISIBLE);
        this.hourlyView.scrollToStart();
    }
}
