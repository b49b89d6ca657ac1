package com.pelvinex.core.ui.cover;

/**
 * The clean result tip has been up for its time: it goes away.
 */
class ClearTipRunnable implements Runnable {
    final MainLayout layout;

    ClearTipRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.powerResultToast != null && layout.powerResultToast.isShowing()) {
            layout.powerResultToast.hide();
        }
    }
}
