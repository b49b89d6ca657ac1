package com.obsarel.weather.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsarel.weather.env.AppEnvironment;

/**
 * The user's weather choices: the city (found by location or chosen by hand) and the unit.
 */
public class WeatherSettings implements CitySetting {
    /** Days of forecast the weather page shows (its weekly card has 10 or 15 slots shown). */
    public static final int DAY_COUNT = 15;

    private static final String PREFS = "obsarel_weather_settings";
    private static final String KEY_AUTO = "city_auto_determine";
    private static final String KEY_CITY_CODE = "city_code";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_FAHRENHEIT = "fahrenheit";
    private static final String KEY_PAGE_ENTERED = "page_entered_time";
    private static final String KEY_SELECTED_INDEX = "city_list_option";

    private static final WeatherSettings INSTANCE = new WeatherSettings();

    public static WeatherSettings getInstance() {
        return INSTANCE;
    }

    public static int getDayCount() {
        return DAY_COUNT;
    }

    public boolean isAutoDetermine() {
        return getPrefs().getBoolean(KEY_AUTO, true);
    }

    public void setAutoDetermine(boolean auto) {
        getPrefs().edit().putBoolean(KEY_AUTO, auto).apply();
    }

    public String getCityKey() {
        return getPrefs().getString(KEY_CITY_CODE, null);
    }

    public String getCityName() {
        return getPrefs().getString(KEY_CITY_NAME, null);
    }

    /** The city chosen by hand; it is used while auto-determining is off. */
    public void setCityName(String name) {
        getPrefs().edit().putString(KEY_CITY_NAME, name).apply();
    }

    public void setCityKey(String key) {
        getPrefs().edit().putString(KEY_CITY_CODE, key).apply();
    }

    /** The cities-shown option of the settings page. */
    public int getSelectedIndex() {
        return getPrefs().getInt(KEY_SELECTED_INDEX, 0);
    }

    public void setSelectedIndex(int index) {
        getPrefs().edit().putInt(KEY_SELECTED_INDEX, index).apply();
    }

    public boolean isFahrenheit() {
        return getPrefs().getBoolean(KEY_FAHRENHEIT, false);
    }

    public void setFahrenheit(boolean fahrenheit) {
        getPrefs().edit().putBoolean(KEY_FAHRENHEIT, fahrenheit).apply();
    }

    public void recordPageEntered() {
        getPrefs().edit().putLong(KEY_PAGE_ENTERED, System.currentTimeMillis()).apply();
    }

    private SharedPreferences getPrefs() {
        return AppEnvironment.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
