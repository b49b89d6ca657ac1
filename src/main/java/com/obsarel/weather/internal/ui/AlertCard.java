package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * The weather warnings in force; hidden while there are none.
 */
public class AlertCard extends DataCardView {
    private final Context context;
    private LinearLayout layout;

    public AlertCard(Context context) {
        this.context = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, View convertView) {
        this.layout = CardViews.column(this.context);
        this.layout.setVisibility(View.GONE);
        return this.layout;
    }

    @Override
    public void updateData(WeatherDailyData[] dailyData, WeatherAlertData[] alertDatas,
                           WeatherHourlyData[] hourlyData, WeatherSunPhaseTimeData sunPhaseData) {
        if (this.layout == null) {
            return;
        }
        this.layout.removeAllViews();
        if (alertDatas == null || alertDatas.length == 0) {
            setVisibilityState(View.GONE);
            return;
        }
        for (WeatherAlertData alert : alertDatas) {
            if (alert == null) {
                continue;
            }
            TextView line = CardViews.text(this.layout, 14);
            line.setText(TextUtils.isEmpty(alert.getDescription()) ? alert.getCity() : alert.getDescription());
        }
        setVisibilityState(View.VISIBLE);
    }
}
