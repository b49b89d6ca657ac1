package com.cm.plugin.locker;

import com.pelvinex.screensaver.base.ScreenSaverInitializer;

/**
 * Service mode: prepares the screen saver's battery state in the service process.
 */
class BackgroundScreenSaverTask implements Runnable {
    @Override
    public void run() {
        ScreenSaverInitializer.getInstance().init();
    }
}
