package com.cm.plugin.locker;

import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.CheckLockerEnableManager;
import com.pelvinex.sdk.application.LockerConfiger;

/**
 * Service mode: copies the cloud switch into the settings at start, before the first periodic
 * check, and refreshes whether the locker guide is still valid.
 */
class LockerEnableCheckTask implements Runnable {
    @Override
    public void run() {
        LockerSettings.getInstance().setLockerConfigOn(LockerConfiger.isLockerConfigOn());
        CheckLockerEnableManager.updateLockerGuideValidAsyn();
    }
}
