package com.cm.plugin.locker;

import com.pelvinex.core.service.PermanentService;

/**
 * Tells the long-lived service that the locker code has been loaded in this process (source 1),
 * so it stops the alive keeper, runs its start-up work and syncs the cover.
 */
class LockerInitTask implements Runnable {
    @Override
    public void run() {
        PermanentService.sendSourceEvent(1);
    }
}
