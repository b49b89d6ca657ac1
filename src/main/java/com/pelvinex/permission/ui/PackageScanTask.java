package com.pelvinex.permission.ui;

import com.pelvinex.permission.ui.scanresult.AppInfo;

import java.util.ArrayList;

/**
 * Loads the installed apps the scan found (in the background) and shows them in the app row.
 */
class PackageScanTask implements Runnable {
    final OneKeyRepairActivity activity;

    PackageScanTask(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ArrayList<AppInfo> apps = activity.getInstalledAppInfos();
        final int count = activity.repairScanner.getPackageNames().size();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.cacheItem.update(activity, apps, count);
                if (activity.adapter != null) {
                    activity.adapter.refresh(activity.cacheItem);
                }
                activity.refreshProgress();
            }
        });
    }
}
