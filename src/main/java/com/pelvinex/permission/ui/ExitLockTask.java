package com.pelvinex.permission.ui;

/**
 * Closes the repair result page once the cover is back, if it is still open.
 */
class ExitLockTask implements Runnable {
    final OneKeyRepairResultActivity activity;

    ExitLockTask(OneKeyRepairResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }
}
