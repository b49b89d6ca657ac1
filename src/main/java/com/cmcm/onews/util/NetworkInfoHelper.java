package com.cmcm.onews.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The network state and the news settings that depend on it (related news, display mode), with
 * the news SDK's preferences.
 */
public class NetworkInfoHelper {
    private static final String PREFS = "onews_prefs";
    private static NetworkInfoHelper instance;
    private final Context context;

    private NetworkInfoHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetworkInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkInfoHelper(context);
        }
        return instance;
    }

    /**
     * The news SDK's preferences.
     */
    public static NetworkInfoHelper getPrefs(Context context) {
        return getInstance(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkConnected(context);
    }

    public boolean isWifi() {
        return NetworkUtils.isWifi(context);
    }

    /**
     * Related news show on Wi-Fi, or always when the user switched them on.
     */
    public boolean isShowRelated() {
        return prefs().getBoolean("show_related", true) || isWifi();
    }

    /**
     * 0 shows images, 1 text only; text only applies off Wi-Fi when the user asked for it.
     */
    public int getDisplayMode() {
        return !isWifi() && prefs().getBoolean("text_only_on_mobile", false) ? 1 : 0;
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
