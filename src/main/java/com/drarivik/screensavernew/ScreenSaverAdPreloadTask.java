package com.drarivik.screensavernew;

import com.alterel.security_cn.cluster.adsdk.AdDelegate;

/**
 * Asks for the screen saver's ad once it is shown after plugging in.
 */
class ScreenSaverAdPreloadTask implements Runnable {
    static final String AD_POSITION = "116291";

    final LockerSdkScreenSaver2Activity activity;

    ScreenSaverAdPreloadTask(LockerSdkScreenSaver2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        AdDelegate.getAdSdk().startPreload(AD_POSITION, null);
    }
}
