package com.cm.plugin.locker;

import android.content.Context;

import com.obsarel.weather.component.WeatherComponents;
import com.obsarel.weather.receiver.WeatherReceiverHelper;

/**
 * Weather start asked by the host: creates the weather component and refreshes the location.
 */
class InitHostWeatherSdkTask implements Runnable {
    private final Context mContext;

    InitHostWeatherSdkTask(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        if (mContext == null) {
            return;
        }
        WeatherComponents.getInstance();
        WeatherReceiverHelper.getInstance().onLocationChanged();
    }
}
