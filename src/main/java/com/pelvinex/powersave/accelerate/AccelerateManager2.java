package com.pelvinex.powersave.accelerate;

import android.content.Context;

import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.popwindow.AccelerateCallback;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Watchdog of the accelerate run: a run still going after MAX_RUN_MS is ended.
 */
public class AccelerateManager2 {
    static final long MAX_RUN_MS = 60 * 1000L;

    /**
     * Counts, in the background, the running apps a clean would end and reports the count.
     */
    public static void scan(final Context context, final AccelerateCallback callback) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                int count = ProcessManager.getInstance().getCleanList().size();
                if (callback != null) {
                    callback.onScanFinished(count);
                }
            }
        });
    }

    public static void startCheck() {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                AccelerateManager manager = AccelerateManager.getInstance();
                long start = manager.getRunStartTime();
                if (start > 0L && System.currentTimeMillis() - start > MAX_RUN_MS) {
                    manager.abort(LockerPlatformManager.getInstance().getApplicationContext());
                }
            }
        });
    }
}
