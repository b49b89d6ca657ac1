package com.obsarel.weather.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsarel.weather.env.AppEnvironment;

/**
 * The weather server and how often weather is refreshed. The server answers
 * GET {server}/weather/forecast?city={code}&lat={lat}&lon={lon}&lang={lang} with the JSON that
 * WeatherSnapshot reads, and GET {server}/api/city/search?... with the JSON CityParser reads.
 */
public class WeatherConfig {
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8081";
    private static final long DEFAULT_REFRESH_INTERVAL = 60L * 60 * 1000;
    private static final String PREFS = "obsarel_weather_config";
    private static final String KEY_INITIALIZED = "initialized";

    private static final WeatherConfig INSTANCE = new WeatherConfig();

    private volatile String serverUrl = DEFAULT_SERVER_URL;

    public static WeatherConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String url) {
        this.serverUrl = url == null || url.length() == 0 ? DEFAULT_SERVER_URL : url;
    }

    public long getRefreshInterval() {
        return DEFAULT_REFRESH_INTERVAL;
    }

    /** Whether weather has been fetched successfully once. */
    public boolean isInitialized() {
        return getPrefs().getBoolean(KEY_INITIALIZED, false);
    }

    public void setInitialized() {
        getPrefs().edit().putBoolean(KEY_INITIALIZED, true).apply();
    }

    public void resetState() {
        getPrefs().edit().putBoolean(KEY_INITIALIZED, false).apply();
    }

    private SharedPreferences getPrefs() {
        return AppEnvironment.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
