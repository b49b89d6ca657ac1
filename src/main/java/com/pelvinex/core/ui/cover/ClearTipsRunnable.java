package com.pelvinex.core.ui.cover;

/**
 * The clean result tip has been up for its time: it goes away.
 */
class ClearTipsRunnable implements Runnable {
    final MainLayoutPlus layout;

    ClearTipsRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.powerSaveResultToast != null && layout.powerSaveResultToast.isShowing()) {
            layout.powerSaveResultToast.hide();
        }
    }
}
