package com.alterel.security.fingerprintlib.util;

import android.util.Log;

/**
 * Debug log switch of the fingerprint library.
 */
public class FPDebug {
    public static boolean sEnableLog = false;

    public static void Log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
