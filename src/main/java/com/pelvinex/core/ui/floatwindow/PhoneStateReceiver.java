package com.pelvinex.core.ui.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Receives android.intent.action.PHONE_STATE and passes the new call state on.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private Callback callback;

    public interface Callback {
        void onPhoneStateChanged(String state, String number);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        Callback current = callback;
        if (current != null) {
            current.onPhoneStateChanged(intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                    intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        }
    }
}
