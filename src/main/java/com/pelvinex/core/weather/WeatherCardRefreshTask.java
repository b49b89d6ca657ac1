package com.pelvinex.core.weather;

import android.os.Handler;
import android.os.Looper;

import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.weather.data.WeatherDataManager;

/**
 * Background: asks for fresh weather data and fills the side-screen card once there is some.
 */
class WeatherCardRefreshTask implements Runnable {
    final WeatherNewsEntry entry;

    WeatherCardRefreshTask(WeatherNewsEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        WeatherDataManager manager = WeatherDataManager.getInstance(LockerApplication.getContext());
        manager.requestRefresh();
        if (manager.hasData()) {
            new Handler(Looper.getMainLooper()).post(entry.newsUpdateTask);
        }
    }
}
