package com.pelvinex.sdk.application;

import com.cm.plugin.locker.guide.GuideValidChecker;
import com.pelvinex.core.util.LockerSettings;

/**
 * Stores whether the locker guide is still valid.
 */
class GuideValidTask implements Runnable {
    @Override
    public void run() {
        boolean valid = GuideValidChecker.getInstance(LockerApplication.getContext()).isGuideValid();
        LockerSettings.getInstance().setLockerGuideValid(valid);
    }
}
