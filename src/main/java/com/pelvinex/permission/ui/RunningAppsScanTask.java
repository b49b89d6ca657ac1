package com.pelvinex.permission.ui;

import com.pelvinex.core.func.process.ProcessManager;
import com.pelvinex.permission.ui.scanresult.AppInfo;

import java.util.ArrayList;

/**
 * Finds the apps running in the background (in the background) and shows them in the process row.
 */
class RunningAppsScanTask implements Runnable {
    final OneKeyRepairActivity activity;

    RunningAppsScanTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ArrayList<AppInfo> apps = activity.getRunningAppInfos();
        final int count = ProcessManager.getInstance().getCleanList().size();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.processItem.update(activity, apps, count);
                if (activity.adapter != null) {
                    activity.adapter.refresh(activity.processItem);
                }
                activity.refreshProgress();
            }
        });
    }
}
