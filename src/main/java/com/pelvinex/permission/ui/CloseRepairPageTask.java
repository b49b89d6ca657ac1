package com.pelvinex.permission.ui;

/**
 * The cover has had time to show: the repair page closes behind it.
 */
class CloseRepairPageTask implements Runnable {
    final OneKeyRepairActivity activity;

    CloseRepairPageTask(OneKeyRepairActivity activity) {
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
