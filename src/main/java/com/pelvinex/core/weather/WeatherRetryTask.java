package com.pelvinex.core.weather;

import android.os.Handler;
import android.os.Looper;

import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.weather.data.WeatherDataManager;

/**
 * Background: asks for a weather update, then shows the weather or the settings label on the main
 * thread.
 */
class WeatherRetryTask implements Runnable {
    final WeatherEntry entry;

    WeatherRetryTask(WeatherEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        WeatherDataManager manager = WeatherDataManager.getInstance(LockerApplication.getContext());
        manager.requestWeatherUpdate();
        new Handler(Looper.getMainLooper()).post(manager.hasData() ? entry.weatherUpdateTask : entry.settingsLabelTask);
    }
}
