package com.pelvinex.permission.ui;

/**
 * The user started the repair: the rows are repaired one after another.
 */
class ShowLockerTask implements Runnable {
    final OneKeyRepairActivity activity;

    ShowLockerTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.adapter == null) {
            return;
        }
        activity.repairManager.setState(OneKeyProcessListener.RepairState.REPAIRING);
        if (activity.progressTracker != null) {
            activity.progressTracker.startRepairing();
        }
        activity.scheduleAnimations();
    }
}
