package com.common.utils;

import com.cms.plugin.locker.R;

/**
 * Colour resources of the app theme.
 */
public class ThemeColors {
    public static int getPrimaryColor() {
        return R.color.plugin_theme_primary;
    }

    public static int getDefaultColor() {
        return R.color.plugin_theme_status_bar;
    }

    public static int getStatusBarColorRes() {
        return R.color.plugin_theme_status_bar;
    }
}
