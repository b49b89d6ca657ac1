/*
 * Turns each call state change into a PHONE_STATE intent and hands it to the service's
 * phoneStateReceiver with a null context. The intent carries only the action, so the state and
 * number are not passed along.
 */
package com.pelvinex.core.ui.cover;

import android.content.Intent;
import android.telephony.PhoneStateListener;

class PhoneCallStateListener extends PhoneStateListener {

    final LockerService service;

    PhoneCallStateListener(LockerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        Intent intent = new Intent();
        intent.setAction("android.intent.action.PHONE_STATE");

        if (service.phoneStateReceiver != null) {
            service.phoneStateReceiver.onReceive(null, intent);
        }
    }
}
