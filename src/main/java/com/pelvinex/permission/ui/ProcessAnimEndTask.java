package com.pelvinex.permission.ui;

/**
 * The process row is repaired.
 */
class ProcessAnimEndTask implements Runnable {
    final OneKeyRepairActivity activity;

    ProcessAnimEndTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScanItemFinisher.finish(activity, activity.processItem);
    }
}
