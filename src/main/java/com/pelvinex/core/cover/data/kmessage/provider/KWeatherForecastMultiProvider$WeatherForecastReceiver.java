package com.pelvinex.core.cover.data.kmessage.provider;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Handles the forecast alarm. It requests weather data, and if the request returns false, tries
 * the card after 2 minutes anyway.
 */
class KWeatherForecastMultiProvider$WeatherForecastReceiver extends BroadcastReceiver {
    final KWeatherForecastMultiProvider provider;

    KWeatherForecastMultiProvider$WeatherForecastReceiver(KWeatherForecastMultiProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Every matching alarm also schedules the next one 12 hours later (43,200,000 ms),
        // replacing any pending alarm.
        if (action != null && action.compareTo("locker.weather_forecast") == 0) {

            provider.weatherRequested = false;
            provider.weatherRequested = provider.requestWeatherData();
            if (!provider.weatherRequested) {

                // This Handler binds to the looper of the calling thread, which is the main thread
                // for onReceive.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // The third and fourth callbacks are null on this path.
                        provider.pushForecastCard(provider.firstCallback, provider.secondCallback
                                , null, null);
                    }
                }, 120000);
            }

            //每12小时轮询一次
            provider.alarmManager.set(AlarmManager.RTC_WAKEUP
                    , System.currentTimeMillis() + 12 * 60 * 60 * 1000, provider.alarmIntent);
        }
    }
}
