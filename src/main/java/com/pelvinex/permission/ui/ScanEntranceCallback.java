package com.pelvinex.permission.ui;

/**
 * The repair page's scan starts while the header enters; once the header is in, the header
 * follows the repair's progress.
 */
class ScanEntranceCallback implements EntranceCallback {
    final OneKeyRepairActivity activity;

    ScanEntranceCallback(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntranceStart(long delay) {
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.startScan();
                }
            }
        }, delay);
    }

    @Override
    public void onEntranceFinished() {
        activity.setProgressCallbacks();
    }
}
