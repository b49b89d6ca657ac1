package com.pelvinex.core.ui.cover;

import android.telephony.PhoneStateListener;

class PhoneStateListenerImpl extends PhoneStateListener {
    final LockerService service;

    PhoneStateListenerImpl(LockerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        service.checkCallState();
    }
}
