package com.pelvinex.permission.ui;

import android.view.View;

import com.cms.plugin.locker.R;

/**
 * Plays the success animation of the repair result and then leaves the page the way the back
 * key does.
 */
class ResultAnimationTask implements Runnable {
    static final long DURATION_MS = 600L;

    final OneKeyRepairResultActivity activity;

    ResultAnimationTask(OneKeyRepairResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        View icon = activity.findViewById(R.id.cu);
        if (icon == null) {
            activity.onBackPressed();
            return;
        }
        icon.setAlpha(0f);
        icon.setScaleX(0.8f);
        icon.setScaleY(0.8f);
        icon.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.onBackPressed();
                }
            }
        }).start();
    }
}
