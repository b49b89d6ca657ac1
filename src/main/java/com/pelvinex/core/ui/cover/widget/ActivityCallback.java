package com.pelvinex.core.ui.cover.widget;

import android.content.Context;

import com.cmcm.notificationlib.util.NotificationAccessChecker;

/**
 * Notification access was granted while the default guide of KNotifyTransitActivity was open:
 * the request is applied and the settings page closed, unless the screen already finished.
 */
class ActivityCallback implements NotificationAccessChecker.AccessCallback {
    private final KNotifyTransitActivity activity;

    ActivityCallback(KNotifyTransitActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public void onAccessGranted() {
        if (activity.isFinishing()) {
            return;
        }
        activity.handleRequestAndFinish();
    }
}
