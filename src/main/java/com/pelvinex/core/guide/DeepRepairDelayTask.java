package com.pelvinex.core.guide;

import com.pelvinex.permission.ui.OneKeyProcessListener;

/**
 * Ends the deep repair state by reporting all fixed.
 */
class DeepRepairDelayTask implements Runnable {
    private final LockerOpenGuidePage page;

    DeepRepairDelayTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.repairManager.getState() == OneKeyProcessListener.RepairState.DEEPREPAIR) {
            page.repairManager.setState(OneKeyProcessListener.RepairState.ALLSUCCESS);
        }
    }
}
