package com.pelvinex.core.ui.cover.widget;

import android.content.Context;

import com.cmcm.notificationlib.util.NotificationAccessChecker;

/**
 * Notification access was granted while KNotifyTransitActivity showed a specific settings page
 * (types 10 and 11): the request is applied and the page closed, unless the screen already
 * finished.
 */
class ActivityCallbackFallback implements NotificationAccessChecker.AccessCallback {
    private final KNotifyTransitActivity activity;

    ActivityCallbackFallback(KNotifyTransitActivity activity, Context context) {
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
