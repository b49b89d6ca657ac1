package com.pelvinex.core.guide;

import com.pelvinex.permission.PermissionLauncher;
import com.pelvinex.permission.ui.OneKeyProcessListener;

/**
 * After the confirm button: asks by hand for the missing permission, or opens the locker when nothing is
 * missing.
 */
class ClickPostTask implements Runnable {
    private final LockerOpenGuidePage page;

    ClickPostTask(LockerOpenGuidePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.countUnfixed() > 0) {
            page.repairManager.setState(OneKeyProcessListener.RepairState.MANUALLY);
            page.requestPermissionFix();
        } else {
            page.launchLocker();
            PermissionLauncher.launch(page.activity, 1);
        }
    }
}
