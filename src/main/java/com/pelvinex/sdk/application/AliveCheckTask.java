package com.pelvinex.sdk.application;

/**
 * The keeper's periodic check: wakes the worker process when needed and checks again a minute
 * later.
 */
class AliveCheckTask implements Runnable {
    final LockerAliveKeeper keeper;

    AliveCheckTask(LockerAliveKeeper keeper) {
        this.keeper = keeper;
    }

    @Override
    public void run() {
        keeper.tryWakeUpWorkerProcess();
        keeper.startWatch();
    }
}
