package com.pelvinex.core.settings;

import android.app.KeyguardManager;
import android.content.Context;

import com.cmcm.notificationlib.util.CountdownTimer;

/**
 * Watches for a minute whether the user has turned the secure system lock off; if so the transit
 * finishes as done, otherwise it gives up when the minute is over.
 */
class LockCountdownCallback implements CountdownTimer.Callback {
    final KCloseSysLockTransitActivity activity;
    private boolean done;

    LockCountdownCallback(KCloseSysLockTransitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.done || this.activity.isFinishing()) {
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) this.activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && !keyguard.isKeyguardSecure()) {
            this.done = true;
            this.activity.finishWithResult();
        }
    }

    @Override
    public void onFinish() {
        if (!this.done && !this.activity.isFinishing()) {
            this.activity.exitAndFinish();
        }
    }
}
