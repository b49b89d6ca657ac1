package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.core.WeatherDataStore;
import com.obsarel.weather.internal.api.WeatherSnapshot;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.overlay.ViewDelegate;
import com.obsarel.weather.setting.WeatherSettings;
import com.obsarel.weather.util.WeatherIconFont;

/**
 * The top card of the weather page: city, the weather now and its temperature.
 */
public class RealTimeWeatherCard extends DataCardView {
    private final Context context;
    private ViewDelegate delegate;
    private TextView cityView;
    private TextView iconView;
    private TextView temperatureView;
    private TextView descView;
    private WeatherHourlyData hourly;
    private WeatherSunPhaseTimeData sunPhase;

    public RealTimeWeatherCard(Context context) {
        this.context = context;
    }

    public void setDelegate(ViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, View convertView) {
        LinearLayout layout = CardViews.column(this.context);
        this.cityView = CardViews.text(layout, 16);
        this.iconView = CardViews.icon(layout, 48);
        this.temperatureView = CardViews.text(layout, 40);
        this.descView = CardViews.text(layout, 16);
        return layout;
    }

    @Override
    protected void onViewCreated(View view) {
        refreshContent();
    }

    @Override
    public void updateData(WeatherDailyData[] dailyData, WeatherAlertData[] alertDatas,
                           WeatherHourlyData[] hourlyData, WeatherSunPhaseTimeData sunPhaseData) {
        this.hourly = hourlyData != null && hourlyData.length > 0 ? hourlyData[0] : null;
        this.sunPhase = sunPhaseData;
        refreshContent();
    }

    @Override
    protected void onRefresh() {
        refreshContent();
    }

    /** Shows the latest data of the weather store. */
    public void refreshContent() {
        if (this.cityView == null) {
            return;
        }
        WeatherSnapshot snapshot = WeatherDataStore.getInstance().getSnapshot();
        if (snapshot == null) {
            setVisibilityState(View.GONE);
            return;
        }
        setVisibilityState(View.VISIBLE);
        int temp = snapshot.getTemperature();
        boolean fahrenheit = WeatherSettings.getInstance().isFahrenheit();
        this.cityView.setText(snapshot.getCityName() == null ? "" : snapshot.getCityName());
        this.iconView.setText(WeatherIconFont.getIconText(snapshot.getWeatherType().getWeatherIcon(this.hourly, this.sunPhase)));
        this.temperatureView.setText((fahrenheit ? temp * 9 / 5 + 32 : temp) + (fahrenheit ? "°F" : "°"));
        this.descView.setText(snapshot.getWeatherDesc());
        if (this.delegate != null) {
            this.delegate.setVisible(true);
        }
    }
}
