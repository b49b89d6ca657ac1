package com.pelvinex.permission.ui;

/**
 * Once the repair page is laid out, its header enters and the scan begins.
 */
class PostLayoutTask implements Runnable {
    final OneKeyRepairActivity activity;

    PostLayoutTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.logoLayout.startEntrance(new ScanEntranceCallback(activity));
    }
}
