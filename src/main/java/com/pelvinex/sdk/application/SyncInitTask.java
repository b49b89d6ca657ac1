package com.pelvinex.sdk.application;

import android.content.Context;

/**
 * Runs the data manager's set-up on its own thread.
 */
class SyncInitTask implements Runnable {
    final LockerDataManager manager;
    final Context context;

    SyncInitTask(LockerDataManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.AsyncInit(context);
    }
}
