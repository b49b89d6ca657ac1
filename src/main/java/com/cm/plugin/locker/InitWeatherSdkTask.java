package com.cm.plugin.locker;

import android.content.Context;

import com.obsarel.weather.component.WeatherComponents;
import com.obsarel.weather.receiver.WeatherReceiverHelper;

/**
 * Full mode: creates the weather component and its receiver helper in this process.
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
    }
}
