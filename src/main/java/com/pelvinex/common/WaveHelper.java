package com.pelvinex.common;

import android.content.Context;

/**
 * What the host starts with command 7282702: the periodic weather updates of the locker.
 */
public class WaveHelper {
    private static WaveHelper instance;

    private final Context context;

    private WaveHelper(Context context) {
        this.context = context;
    }

    public static synchronized WaveHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WaveHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        com.obsarel.weather.receiver.WeatherUpdateAlarm.getInstance(this.context).start();
    }
}
