package com.cmcm.newsviewsdk.util;

import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Puts the toast text near the bottom of the host layout for two seconds.
 */
class ShowRunnable implements Runnable {
    private static final long SHOW_MILLIS = 2000L;
    final ToastUtil.ShowHandler handler;

    ShowRunnable(ToastUtil.ShowHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        FrameLayout host = ToastUtil.hostLayout;
        if (host == null) {
            return;
        }
        handler.removeCallbacks(handler.hideRunnable);
        if (handler.textView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.bottomMargin = DensityUtil.dp(60);
            host.addView(handler.textView, lp);
        }
        handler.postDelayed(handler.hideRunnable, SHOW_MILLIS);
    }
}
