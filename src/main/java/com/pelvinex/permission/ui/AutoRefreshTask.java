package com.pelvinex.permission.ui;

import android.os.SystemClock;

/**
 * Refreshes the repair page's count while the scan runs, at most every REFRESH_INTERVAL_MS.
 */
class AutoRefreshTask implements ProgressListener {
    static final long REFRESH_INTERVAL_MS = 200L;

    final OneKeyRepairActivity activity;
    private long lastRefresh;

    AutoRefreshTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int percent) {
        long now = SystemClock.uptimeMillis();
        if (percent >= 100 || now - lastRefresh >= REFRESH_INTERVAL_MS) {
            lastRefresh = now;
            activity.refreshProgress();
        }
    }
}
