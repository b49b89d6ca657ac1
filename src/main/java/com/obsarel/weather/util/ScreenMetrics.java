package com.obsarel.weather.util;

import com.obsarel.weather.env.AppEnvironment;

/**
 * Screen size and density conversions of the weather views.
 */
public class ScreenMetrics {

    public static int dpToPx(float dp) {
        float density = AppEnvironment.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        return AppEnvironment.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppEnvironment.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
