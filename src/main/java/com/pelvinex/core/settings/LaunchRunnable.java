package com.pelvinex.core.settings;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Runs shortly after the system lock settings were opened: with no secure system lock left there
 * is nothing to close, and the transit ends as done.
 */
class LaunchRunnable implements Runnable {
    final KCloseSysLockTransitActivity activity;

    LaunchRunnable(KCloseSysLockTransitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) this.activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && !keyguard.isKeyguardSecure()) {
            this.activity.finishWithResult();
        }
    }
}
