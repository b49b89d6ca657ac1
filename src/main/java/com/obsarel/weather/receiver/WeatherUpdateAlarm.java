package com.obsarel.weather.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.obsarel.weather.config.WeatherConfig;

/**
 * The periodic weather update: an alarm with action AlarmWeatherUpdate, repeating at the refresh
 * interval, whose receiver asks for fresh weather.
 */
public class WeatherUpdateAlarm {
    public static final String ACTION_ALARM_UPDATE = "com.obsarel.weather.receiver.AlarmWeatherUpdate";

    static Context appContext;
    private static WeatherUpdateAlarm instance;

    private BroadcastReceiver receiver;

    private WeatherUpdateAlarm(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized WeatherUpdateAlarm getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherUpdateAlarm(context);
        }
        return instance;
    }

    /** Registers the receiver, sets the alarm and fetches the weather now. */
    public synchronized void start() {
        if (this.receiver == null) {
            this.receiver = new WeatherAlarmReceiver(this);
            appContext.registerReceiver(this.receiver, new IntentFilter(ACTION_ALARM_UPDATE));
            AlarmManager alarm = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            if (alarm != null) {
                long interval = WeatherConfig.getInstance().getRefreshInterval();
                alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval,
                        getAlarmIntent());
            }
        }
        refreshWeather(this, true);
    }

    public synchronized void stop() {
        if (this.receiver != null) {
            appContext.unregisterReceiver(this.receiver);
            this.receiver = null;
            AlarmManager alarm = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            if (alarm != null) {
                alarm.cancel(getAlarmIntent());
            }
        }
    }

    private PendingIntent getAlarmIntent() {
        Intent intent = new Intent(ACTION_ALARM_UPDATE).setPackage(appContext.getPackageName());
        return PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    static void refreshWeather(WeatherUpdateAlarm helper, boolean force) {
        WeatherUpdater.getInstance().requestUpdate(force);
    }
}
