package com.pelvinex.core.cover.data.kmessage.card;

import com.pelvinex.core.cover.data.kmessage.model.CardMessage;
import com.pelvinex.core.ui.weather.listener.WeatherUpdateListener;

/**
 * Weather alert card: the alert of one city with its type, level and description. When it is
 * shown the weather of the cover is brought up to date.
 */
public class AlertCardBuilder extends CardMessage {
    private WeatherUpdateListener weatherListener;
    private String description;
    private String city;
    private int alertType;
    private int alertLevel;

    public AlertCardBuilder(CardCallback callback) {
        super(callback);
    }

    public void setWeatherListener(WeatherUpdateListener listener) {
        this.weatherListener = listener;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    public int getAlertLevel() {
        return alertLevel;
    }

    @Override
    public void onShown() {
        super.onShown();
        if (weatherListener != null) {
            weatherListener.onWeatherUpdated();
        }
    }
}
