package com.jaltanor.core.util;

import android.content.Context;

import com.pelvinex.sdk.application.LockerAliveKeeper;

/**
 * Keeps the locker's worker watched while the assistant page is being opened.
 */
public class GuardHelper {
    public static void startGuard(Context context) {
        LockerAliveKeeper.getInstance().startWatch();
    }
}
