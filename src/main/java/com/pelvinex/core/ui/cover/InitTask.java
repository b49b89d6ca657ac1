package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Looper;

/**
 * First start of the enabled locker: registers the runtime receivers, then the phone state
 * listener on the main thread.
 */
class InitTask implements Runnable {
    final LockerService service;

    InitTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.registerReceivers();
        service.registerBatteryRank();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                service.registerPhoneState();
                service.pluginInitialized = true;
            }
        });
    }
}
