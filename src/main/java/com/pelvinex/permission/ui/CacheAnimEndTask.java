package com.pelvinex.permission.ui;

/**
 * The app row is repaired.
 */
class CacheAnimEndTask implements Runnable {
    final OneKeyRepairActivity activity;

    CacheAnimEndTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScanItemFinisher.finish(activity, activity.cacheItem);
    }
}
