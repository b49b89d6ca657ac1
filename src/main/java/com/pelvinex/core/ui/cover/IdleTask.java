package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Looper;

/**
 * Checks the call state again on the main thread.
 */
class IdleTask implements Runnable {
    final LockerService service;

    IdleTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                service.checkCallState();
            }
        });
    }
}
