package com.cmcm.newsviewsdk.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * News settings kept in shared preferences, one preference file per section.
 */
public class NewsSettings {
    private static final String SECTION_NEWS = "news_sdk";
    private final Context context;

    public NewsSettings(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs(String section) {
        return context.getSharedPreferences(section, Context.MODE_PRIVATE);
    }

    public long getLong(String section, String key, long def) {
        return prefs(section).getLong(key, def);
    }

    public void setLong(String section, String key, long value) {
        prefs(section).edit().putLong(key, value).apply();
    }

    public boolean isNoPicMode() {
        return prefs(SECTION_NEWS).getBoolean("no_pic_mode", false);
    }

    public void setNoPicMode(boolean noPic) {
        prefs(SECTION_NEWS).edit().putBoolean("no_pic_mode", noPic).apply();
    }
}
