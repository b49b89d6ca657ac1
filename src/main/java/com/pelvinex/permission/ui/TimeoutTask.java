package com.pelvinex.permission.ui;

/**
 * A scan still running after its time is taken as complete with what it has found.
 */
class TimeoutTask implements Runnable {
    final OneKeyRepairActivity activity;

    TimeoutTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()
                        && activity.repairManager.getState() == OneKeyProcessListener.RepairState.ANALYSING) {
                    activity.onScanComplete();
                }
            }
        });
    }
}
