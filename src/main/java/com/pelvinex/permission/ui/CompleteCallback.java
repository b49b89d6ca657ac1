package com.pelvinex.permission.ui;

/**
 * Told when the repair is complete: the header's wave stops and the logo turns to its done
 * picture.
 */
class CompleteCallback {
    final OneKeyRepairActivity activity;

    CompleteCallback(OneKeyRepairActivity activity) {
        this.activity = activity;
    }

    void onComplete() {
        if (activity.logoLayout != null) {
            activity.logoLayout.stopWave();
            activity.logoLayout.stopCircle();
            activity.logoLayout.showLogoAnimated();
        }
    }
}
