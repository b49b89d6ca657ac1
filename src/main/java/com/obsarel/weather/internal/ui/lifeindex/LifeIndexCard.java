package com.obsarel.weather.internal.ui.lifeindex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.StringRes;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.DataCardView;
import com.obsarel.weather.util.ScreenMetrics;

/**
 * Today's details: humidity and wind; hidden while the forecast has neither.
 */
public class LifeIndexCard extends DataCardView {
    private final Context context;
    private TextView humidityView;
    private TextView windView;

    public LifeIndexCard(Context context) {
        this.context = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, View convertView) {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenMetrics.dpToPx(16);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        layout.setBackgroundColor(0x22FFFFFF);
        TextView title = new TextView(this.context);
        title.setText(StringRes.lifeIndex);
        title.setTextColor(0xFFFFFFFF);
        layout.addView(title);
        this.humidityView = new TextView(this.context);
        this.humidityView.setTextColor(0xFFFFFFFF);
        this.humidityView.setGravity(Gravity.START);
        layout.addView(this.humidityView);
        this.windView = new TextView(this.context);
        this.windView.setTextColor(0xFFFFFFFF);
        layout.addView(this.windView);
        layout.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void updateData(WeatherDailyData[] dailyData, WeatherAlertData[] alertDatas,
                           WeatherHourlyData[] hourlyData, WeatherSunPhaseTimeData sunPhaseData) {
        if (this.humidityView == null) {
            return;
        }
        WeatherDailyData today = dailyData != null && dailyData.length > 0 ? dailyData[0] : null;
        if (today == null || (!today.hasHumidity() && !today.hasWind())) {
            setVisibilityState(View.GONE);
            return;
        }
        this.humidityView.setVisibility(today.hasHumidity() ? View.VISIBLE : View.GONE);
        if (today.hasHumidity()) {
            this.humidityView.setText(this.context.getString(StringRes.humidity, today.getHumidity()));
        }
        this.windView.setVisibility(today.hasWind() ? View.VISIBLE : View.GONE);
        if (today.hasWind()) {
            this.windView.setText(this.context.getString(StringRes.windLevel, today.getWind()));
        }
        setVisibilityState(View.VISIBLE);
    }
}
