package com.pelvinex.permission.ui;

/**
 * Repairs the app row: it shows as being worked on.
 */
class CacheAnimTask implements Runnable {
    final OneKeyRepairActivity activity;

    CacheAnimTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cacheItem.setScanning(true);
        if (activity.adapter != null) {
            activity.adapter.refresh(activity.cacheItem);
        }
    }
}
