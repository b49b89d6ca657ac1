package com.drarivik.screensavernew;

import com.cms.plugin.locker.infoc.InfocManager;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Reports that the screen saver was launched, with its display reason.
 */
class LaunchReportTask implements Runnable {
    final int displayReason;

    LaunchReportTask(int displayReason) {
        this.displayReason = displayReason;
    }

    @Override
    public void run() {
        if (LockerPlatformManager.getInstance().getApplicationContext() == null) {
            return;
        }
        InfocManager.getInstance(LockerPlatformManager.getInstance().getApplicationContext())
                .report("locker_screensaver_launch", "display_reason=" + displayReason, false);
    }
}
