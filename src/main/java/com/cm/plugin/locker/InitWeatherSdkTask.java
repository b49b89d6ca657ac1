package com.cm.plugin.locker;

import android.content.Context;

import com.obsarel.weather.component.WeatherComponents;
import com.obsarel.weather.receiver.WeatherUpdateAlarm;
import com.obsarel.weather.receiver.WeatherReceiverHelper;

/**
 * Full mode: starts the weather module in this process: its periodic update alarm and a first
 * fetch of the weather.
 */
class InitWeatherSdkTask implements Runnable {
    private final Context mContext;

    InitWeatherSdkTask(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        if (mContext == null) {
            return;
        }
        WeatherComponents.getInstance();
        WeatherReceiverHelper.getInstance();
        WeatherUpdateAlarm.getInstance(mContext).start();
    }
}
