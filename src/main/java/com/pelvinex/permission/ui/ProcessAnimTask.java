package com.pelvinex.permission.ui;

import com.pelvinex.core.func.process.ProcessManager;

/**
 * Repairs the process row: the apps running in the background are ended.
 */
class ProcessAnimTask implements Runnable {
    final OneKeyRepairActivity activity;

    ProcessAnimTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.processItem.setScanning(true);
        if (activity.adapter != null) {
            activity.adapter.refresh(activity.processItem);
        }
        ProcessManager manager = ProcessManager.getInstance();
        manager.clean(manager.getCleanList(), null);
    }
}
