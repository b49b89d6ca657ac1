package com.jaltanor.core.base;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the phone state for the call flow of the assistant page.
 */
public class PhoneCallHelper {
    private static TelephonyManager sTelephony;

    public static synchronized void init(Context context) {
        if (sTelephony == null && context != null) {
            sTelephony = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /** True while a call is ringing or going on. */
    public static synchronized boolean isInCall() {
        return sTelephony != null && sTelephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }
}
