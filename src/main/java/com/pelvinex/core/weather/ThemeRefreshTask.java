package com.pelvinex.core.weather;

import android.os.Handler;
import android.os.Looper;

import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.weather.data.WeatherDataManager;

/**
 * Background part of a theme change: redraws the card with the weather data there is, or the
 * settings label when there is none.
 */
class ThemeRefreshTask implements Runnable {
    final WeatherEntry entry;

    ThemeRefreshTask(WeatherEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        boolean hasData = WeatherDataManager.getInstance(LockerApplication.getContext()).hasData();
        new Handler(Looper.getMainLooper()).post(hasData ? entry.weatherUpdateTask : entry.settingsLabelTask);
    }
}
