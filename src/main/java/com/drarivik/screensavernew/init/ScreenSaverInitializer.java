package com.drarivik.screensavernew.init;

import com.pelvinex.screensaver.base.BatteryRecordManager;
import com.pelvinex.screensaver.base.ScreenSaverManager;

/**
 * Start of the screen-saver module in every process that runs a locker mode.
 */
public class ScreenSaverInitializer {
    private static boolean sInitialized = false;

    public static synchronized void init() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        ScreenSaverManager.getInstance();
        BatteryRecordManager.refresh();
    }
}
