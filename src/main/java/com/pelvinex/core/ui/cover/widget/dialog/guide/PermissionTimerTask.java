package com.pelvinex.core.ui.cover.widget.dialog.guide;

import java.util.TimerTask;

/**
 * One tick of the permission polling of PermissionsHelper: asks its main-thread handler to check
 * whether the notification listener is enabled now.
 */
class PermissionTimerTask extends TimerTask {
    private static final int MSG_PERMISSION_ON = 111212;
    private static final int MSG_PERMISSION_OFF = 111213;

    private final PermissionsHelper helper;
    private final boolean requestWhenEnabled;

    PermissionTimerTask(PermissionsHelper helper, boolean requestWhenEnabled) {
        this.helper = helper;
        this.requestWhenEnabled = requestWhenEnabled;
    }

    @Override
    public void run() {
        if (helper.timerRunning && helper.handler != null) {
            helper.handler.sendEmptyMessage(requestWhenEnabled ? MSG_PERMISSION_ON : MSG_PERMISSION_OFF);
        }
    }
}
