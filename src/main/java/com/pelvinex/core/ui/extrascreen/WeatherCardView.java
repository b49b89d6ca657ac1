package com.pelvinex.core.ui.extrascreen;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.weather.data.WeatherDataManager;

/**
 * The weather card of the side screen: city, temperature in the chosen unit and the summary, as
 * the weather data has them.
 */
public class WeatherCardView implements ICardView {
    private final Context context;
    private LinearLayout rootView;
    private TextView cityView;
    private TextView temperatureView;
    private TextView summaryView;

    public WeatherCardView(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        if (rootView == null) {
            rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            rootView.setPadding(padding, padding, padding, padding);
            cityView = new TextView(context);
            temperatureView = new TextView(context);
            temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
            summaryView = new TextView(context);
            rootView.addView(cityView);
            rootView.addView(temperatureView);
            rootView.addView(summaryView);
            refresh();
        }
        return rootView;
    }

    @Override
    public CARD_TYPE getCardType() {
        return CARD_TYPE.CARD_WEATHER;
    }

    @Override
    public void onShow() {
        refresh();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDestroy() {
        rootView = null;
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void refresh() {
        if (rootView == null) {
            return;
        }
        WeatherDataManager data = WeatherDataManager.getInstance(context);
        if (!data.hasData()) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        int temperature = data.getTemperature();
        boolean fahrenheit = data.isFahrenheit();
        if (fahrenheit) {
            temperature = temperature * 9 / 5 + 32;
        }
        cityView.setText(data.getCityName());
        temperatureView.setText(temperature + (fahrenheit ? "°F" : "°C"));
        summaryView.setText(data.getWeatherDesc());
    }
}
