package com.pelvinex.core.service;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.LockerAliveKeeper;

/**
 * Starts watching the worker process from PermanentService's background start-up, when the locker
 * is enabled.
 */
class BackgroundInitRunnable implements Runnable {
    private final PermanentService service;

    BackgroundInitRunnable(PermanentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (LockerSettings.getInstance().isLockerEnabled()) {
            LockerAliveKeeper.getInstance().startWatch();
        }
    }
}
