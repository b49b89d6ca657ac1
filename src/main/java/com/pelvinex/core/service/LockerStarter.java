package com.pelvinex.core.service;

import android.content.Context;

import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerDataManager;

/**
 * The one start of the lock screen from the defend process: once the locker is enabled it starts
 * LockerService; until then the cover window is left alone (isReady).
 */
class LockerStarter {
    private static volatile boolean sReady = false;

    static synchronized void execute() {
        if (!LockerSettings.getInstance().isEnabled()) {
            return;
        }
        Context context = LockerDataManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        LockerService.start(context);
        sReady = true;
    }

    static boolean isReady() {
        return sReady;
    }
}
