package com.pelvinex.permission.ui;

/**
 * Follows the scan tasks on the main thread: the header shows how many have run, and the scan is
 * complete once all have.
 */
class ScanProgressTask implements Runnable {
    static final long INTERVAL_MS = 100L;

    final OneKeyRepairActivity activity;
    final int taskCount;

    ScanProgressTask(OneKeyRepairActivity activity, int taskCount) {
        this.activity = activity;
        this.taskCount = taskCount;
    }

    @Override
    public void run() {
        if (activity.isFinishing()
                || activity.repairManager.getState() != OneKeyProcessListener.RepairState.ANALYSING) {
            return;
        }
        int finished = activity.repairScanner.getFinishedCount();
        if (activity.progressTracker != null) {
            activity.progressTracker.setProgress(taskCount > 0 ? finished * 100 / taskCount : 100);
        }
        if (finished >= taskCount) {
            activity.onScanComplete();
        } else {
            activity.handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
