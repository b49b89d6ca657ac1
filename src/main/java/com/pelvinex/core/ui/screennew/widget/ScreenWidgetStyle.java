package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The layout style of the charging screen saver (0 is the simple charging screen), read once per
 * show by init().
 */
public final class ScreenWidgetStyle {
    private static final String PREFS = "cover_a_screensaver";
    private static final String KEY_STYLE = "style";
    private static int style;

    private ScreenWidgetStyle() {
    }

    public static synchronized void init() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        style = prefs.getInt(KEY_STYLE, 0);
    }

    public static synchronized int getStyle() {
        return style;
    }

    public static synchronized void setStyle(int value) {
        style = value;
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_STYLE, value).apply();
    }
}
