package com.pelvinex.core.util;

import com.common.utils.ThemeColors;

/**
 * Colour resources of the wallpaper screens' bars, from the app theme.
 */
public class DeviceUtils {
    public static int getStatusBarColor() {
        return ThemeColors.getStatusBarColorRes();
    }

    public static int getTitleBackgroundColor() {
        return ThemeColors.getPrimaryColor();
    }
}
