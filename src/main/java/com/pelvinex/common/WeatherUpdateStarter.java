package com.pelvinex.common;

import android.content.Context;

/**
 * What the host starts with command 7282702: the periodic weather updates of the locker.
 */
public class WeatherUpdateStarter {
    private static WeatherUpdateStarter instance;

    private final Context context;

    private WeatherUpdateStarter(Context context) {
        this.context = context;
    }

    public static synchronized WeatherUpdateStarter getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherUpdateStarter(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        com.obsarel.weather.receiver.WeatherUpdateAlarm.getInstance(this.context).start();
    }
}
