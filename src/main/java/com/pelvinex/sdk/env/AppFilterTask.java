/*
 * Runnable that LockerPlatformManager.initScreenSaver posts with a delay. It reads the
 * notification package names from the environment settings caller and, when that string is
 * non-empty, creates an AppFilterMergeUtil bound to the manager's application context.
 */
package com.pelvinex.sdk.env;

import android.text.TextUtils;

import com.pelvinex.core.util.AppFilterMergeUtil;
import com.pelvinex.sdk.settings.SettingManager;

class AppFilterTask implements Runnable {
    final LockerPlatformManager manager;

    AppFilterTask(LockerPlatformManager paramManager) {
        this.manager = paramManager;
    }

    @Override
    public void run() {
        if ((SettingManager.getInstance() != null) && (SettingManager.getInstance().getEnvSettingCaller() != null)) {
            String str = SettingManager.getInstance().getEnvSettingCaller().getAppNotifyPkgNames();
            if (!TextUtils.isEmpty(str)) {
                AppFilterMergeUtil localAppFilterMergeUtil = new AppFilterMergeUtil();
                localAppFilterMergeUtil.setContext(manager.getApplicationContext());
            }
        }
    }
}
