package com.pelvinex.core.call;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

public class CallStateHelper {
    /** Whether a call is ringing or going on; false when the state cannot be read. */
    public static boolean isInCall() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        try {
            return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }
}
