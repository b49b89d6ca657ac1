package com.pelvinex.permission.ui;

/**
 * After the deep repair has had its time, the repair is complete.
 */
class DeepRepairDelayTask implements Runnable {
    final OneKeyRepairActivity activity;

    DeepRepairDelayTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.progressTracker != null) {
            activity.progressTracker.showComplete();
        }
        activity.repairManager.setState(OneKeyProcessListener.RepairState.ALLSUCCESS);
    }
}
