package com.pelvinex.core.settings;

import android.content.Context;

import com.cmcm.notificationlib.util.CountdownTimer;
import com.pelvinex.core.util.PhoneModelUtils;

/**
 * Polls the float-window permission once a second while the guide is up; as soon as it is
 * granted the locker is launched and the transit finishes.
 */
class GuideTimerCallback implements CountdownTimer.Callback {
    final KLockerGuideTransitActivity activity;
    final Context context;
    private boolean launched;

    GuideTimerCallback(KLockerGuideTransitActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.launched || this.activity.isFinishing()) {
            return;
        }
        if (!PhoneModelUtils.isWindowAlterCloseByMIUIV5() && !PhoneModelUtils.isWindowAlterCloseByHUAWEI()) {
            this.launched = true;
            this.activity.launchLocker(true);
        }
    }

    @Override
    public void onFinish() {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
