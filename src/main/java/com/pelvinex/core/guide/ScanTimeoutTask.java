package com.pelvinex.core.guide;

import com.pelvinex.permission.ui.OneKeyProcessListener;

/**
 * The scan took too long: leave the analysing state for the ready state on the main thread.
 */
class ScanTimeoutTask implements Runnable {
    private final LockerOpenGuidePage page;

    ScanTimeoutTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.handler.post(new Runnable() {
            @Override
            public void run() {
                if (page.repairManager.getState() == OneKeyProcessListener.RepairState.ANALYSING) {
                    page.repairManager.setState(OneKeyProcessListener.RepairState.READY);
                }
            }
        });
    }
}
