package com.pelvinex.permission.ui;

/**
 * Told when the repair has dealt with one more row of the scan.
 */
class ProgressCallback {
    final OneKeyRepairActivity activity;

    ProgressCallback(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    void onItemRepaired(int repaired) {
        activity.refreshProgress();
    }
}
