package com.obsarel.weather.core;

import android.content.Context;
import android.content.Intent;

import com.obsarel.weather.env.AppEnvironment;
import com.obsarel.weather.internal.api.WeatherSnapshot;
import com.obsarel.weather.internal.cache.WeatherCache;

import java.util.Arrays;

/**
 * The latest weather: kept in memory and in the weather cache (per city, 24 hours). A change is
 * told to the WeatherEventBus tasks and broadcast; new warnings are broadcast as well.
 */
public class WeatherDataStore {
    public static final String ACTION_DATA_CHANGED = "com.obsarel.weather.receiver.DataChanged";
    public static final String ACTION_ALERT_DATA_CHANGED = "com.obsarel.weather.receiver.AlertDataChanged";
    private static final String LAST_CITY_KEY = "last";
    public static final long CACHE_EXPIRY_MS = 24L * 60 * 60 * 1000;

    private static final WeatherDataStore INSTANCE = new WeatherDataStore();

    private volatile WeatherSnapshot snapshot;
    private volatile boolean loaded;

    public static WeatherDataStore getInstance() {
        return INSTANCE;
    }

    public WeatherSnapshot getSnapshot() {
        if (!loaded) {
            loadCached();
        }
        return snapshot;
    }

    private synchronized void loadCached() {
        if (loaded) {
            return;
        }
        loaded = true;
        String json = WeatherCache.getWeatherData(LAST_CITY_KEY, CACHE_EXPIRY_MS);
        if (json != null) {
            try {
                snapshot = WeatherSnapshot.parse(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSnapshot(WeatherSnapshot newSnapshot) {
        if (newSnapshot == null) {
            return;
        }
        WeatherSnapshot old = getSnapshot();
        this.snapshot = newSnapshot;
        WeatherCache.saveWeatherData(LAST_CITY_KEY, newSnapshot.toJson());
        if (newSnapshot.getCityCode() != null) {
            WeatherCache.saveWeatherData(newSnapshot.getCityCode(), newSnapshot.toJson());
        }
        WeatherEventBus.getInstance().notifyDataChanged();
        Context context = AppEnvironment.getInstance().getContext();
        if (context == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_DATA_CHANGED).setPackage(context.getPackageName()));
        boolean alertsChanged = old == null || !Arrays.equals(alertKeys(old), alertKeys(newSnapshot));
        if (alertsChanged && newSnapshot.getAlertData().length > 0) {
            context.sendBroadcast(new Intent(ACTION_ALERT_DATA_CHANGED).setPackage(context.getPackageName()));
        }
    }

    private static long[] alertKeys(WeatherSnapshot s) {
        com.obsarel.weather.internal.model.WeatherAlertData[] alerts = s.getAlertData();
        long[] keys = new long[alerts.length];
        for (int i = 0; i < alerts.length; i++) {
            keys[i] = alerts[i].getAlertTime() * 31 + alerts[i].getType() * 7 + alerts[i].getLevel();
        }
        return keys;
    }
}
