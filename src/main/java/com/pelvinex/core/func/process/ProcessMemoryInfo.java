package com.pelvinex.core.func.process;

import android.app.ActivityManager;
import android.content.Context;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * The device memory in KB.
 */
public class ProcessMemoryInfo {
    private static ActivityManager.MemoryInfo read() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getAvailableMemory() {
        return read().availMem / 1024;
    }

    public static long getTotalMemory() {
        return read().totalMem / 1024;
    }
}
