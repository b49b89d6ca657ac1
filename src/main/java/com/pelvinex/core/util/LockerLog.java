package com.pelvinex.core.util;

import android.util.Log;

public class LockerLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
