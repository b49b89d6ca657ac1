package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Cover options kept in the preferences: the news mode (1 news shown, 2 news hidden).
 */
public class CoverConfig {
    public static final int NEWS_SHOWN = 1;
    public static final int NEWS_HIDDEN = 2;
    private static final String PREFS = "cover_a_config";
    private static final String KEY_NEWS_MODE = "news_mode";
    private static final CoverConfig INSTANCE = new CoverConfig();

    private CoverConfig() {
    }

    public static CoverConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getNewsMode() {
        return prefs().getInt(KEY_NEWS_MODE, NEWS_SHOWN);
    }

    public void setNewsMode(int mode) {
        prefs().edit().putInt(KEY_NEWS_MODE, mode).apply();
    }
}
