package com.pelvinex.core.settings;

import com.pelvinex.core.settings.permission.PermissionRequestCallback;

/**
 * A request that was given up ends the guide with result 6; a sent one waits for the result.
 */
class GuidePermissionCallback implements PermissionRequestCallback {
    final KLockerGuideActivity activity;

    GuidePermissionCallback(KLockerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequested() {
    }

    @Override
    public void onDenied() {
        this.activity.setResultCode(6);
        this.activity.finish();
    }
}
