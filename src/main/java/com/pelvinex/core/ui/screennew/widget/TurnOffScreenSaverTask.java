package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.screensaver.helper.ScreenSaverHelper;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The "turn off" of a panel's menu: the screen saver is switched off.
 */
class TurnOffScreenSaverTask implements Runnable {
    @Override
    public void run() {
        ScreenSaverHelper.close(LockerPlatformManager.getInstance().getApplicationContext(), 0);
    }
}
