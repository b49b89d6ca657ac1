package com.cm.tracer;

import android.util.Log;

/**
 * Trace log switch of the news SDK.
 */
public class TracerLog {
    private static volatile boolean enabled;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void trace(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }
}
