package com.pelvinex.core.ui.cover.widget.dialog.guide;

import com.pelvinex.core.settings.KCloseSysLockTransitActivity;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Runs once the cover has gone after a tap on the close-system-lock guide: opens the transit
 * screen that leads to the system lock settings (action 104 or 105).
 */
class NotifyRunnable implements Runnable {
    private final CloseSysLockNotifyGuide guide;
    private final int action;

    NotifyRunnable(CloseSysLockNotifyGuide guide, int action) {
        this.guide = guide;
        this.action = action;
    }

    @Override
    public void run() {
        KCloseSysLockTransitActivity.start(LockerPlatformManager.getInstance().getApplicationContext(), action);
    }
}
