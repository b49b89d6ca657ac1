package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Looper;

import com.pelvinex.core.ui.floatwindow.PhoneStateReceiver;

/**
 * A PHONE_STATE broadcast makes the service check the call state on the main thread.
 */
class PhoneStateCallback implements PhoneStateReceiver.Callback {
    final LockerService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    PhoneStateCallback(LockerService service) {
        this.service = service;
    }

    @Override
    public void onPhoneStateChanged(String state, String number) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                service.checkCallState();
            }
        });
    }
}
