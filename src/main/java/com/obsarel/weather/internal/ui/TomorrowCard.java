package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.StringRes;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.setting.WeatherSettings;
import com.obsarel.weather.util.WeatherIconFont;

/**
 * Tomorrow's weather: its glyph, high and low.
 */
public class TomorrowCard extends DataCardView {
    private final Context context;
    private TextView titleView;
    private TextView iconView;
    private TextView rangeView;

    public TomorrowCard(Context context) {
        this.context = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, View convertView) {
        LinearLayout layout = CardViews.column(this.context);
        this.titleView = CardViews.text(layout, 14);
        this.titleView.setText(StringRes.tomorrow);
        this.iconView = CardViews.icon(layout, 32);
        this.rangeView = CardViews.text(layout, 16);
        layout.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void updateData(WeatherDailyData[] dailyData, WeatherAlertData[] alertDatas,
                           WeatherHourlyData[] hourlyData, WeatherSunPhaseTimeData sunPhaseData) {
        if (this.iconView == null) {
            return;
        }
        WeatherDailyData tomorrow = dailyData != null && dailyData.length > 1 ? dailyData[1] : null;
        if (tomorrow == null || !tomorrow.hasTemperature()) {
            setVisibilityState(View.GONE);
            return;
        }
        boolean f = WeatherSettings.getInstance().isFahrenheit();
        int high = f ? tomorrow.getHighTemperature() * 9 / 5 + 32 : tomorrow.getHighTemperature();
        int low = f ? tomorrow.getLowTemperature() * 9 / 5 + 32 : tomorrow.getLowTemperature();
        this.iconView.setText(WeatherIconFont.getIconText(tomorrow.getWeatherType().getWeatherIcon()));
        this.rangeView.setText(high + "/" + low + "° " + tomorrow.getWeatherType().getWeatherDesc());
        setVisibilityState(View.VISIBLE);
    }
}
