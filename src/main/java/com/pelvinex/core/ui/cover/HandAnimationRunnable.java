package com.pelvinex.core.ui.cover;

import android.view.View;

/**
 * Shows the second hand picture of the MIUI guide once its layout is up.
 */
class HandAnimationRunnable implements Runnable {
    private final MIUIGuideActivity activity;

    HandAnimationRunnable(MIUIGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.mImageView2 == null) {
            return;
        }
        activity.mImageView2.setVisibility(View.VISIBLE);
    }
}
