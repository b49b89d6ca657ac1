package com.drarivik.screensavernew.report;

import com.cms.plugin.locker.infoc.InfocManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Report that the screen saver's side page was shown.
 */
public class ScreenSaverReport {
    static final String TABLE = "locker_screensaver_page";

    public void report() {
        if (LockerPlatformManager.getInstance().getApplicationContext() == null) {
            return;
        }
        InfocManager.getInstance(LockerPlatformManager.getInstance().getApplicationContext())
                .report(TABLE, "page=left&time=" + System.currentTimeMillis(), false);
    }
}
