package com.pelvinex.screensaver.helper;

import android.content.Context;

import com.pelvinex.core.util.ChargeStatistics;

/**
 * The screen-saver switch as the host turns it on and off.
 */
public class ScreenSaverHelper {
    public static void open(Context context, int from) {
        ChargeStatistics.getInstance().setScreenSaverEnable(true);
    }

    public static void close(Context context, int from) {
        ChargeStatistics.getInstance().setScreenSaverEnable(false);
        ScreensaverHelper.stop();
    }
}
