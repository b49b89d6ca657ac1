package com.cmcm.newsviewsdk.util;

import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Takes the toast text off the host layout.
 */
class HideRunnable implements Runnable {
    final ToastUtil.ShowHandler handler;

    HideRunnable(ToastUtil.ShowHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ViewParent parent = handler.textView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(handler.textView);
        }
    }
}
