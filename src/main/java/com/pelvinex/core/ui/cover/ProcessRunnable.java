package com.pelvinex.core.ui.cover;

/**
 * The strong-save guide has been up for its time: it goes away and the charge icon stops.
 */
class ProcessRunnable implements Runnable {
    final MainLayoutPlus layout;

    ProcessRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.strongSaveGuideToast != null && layout.strongSaveGuideToast.isShowing()) {
            layout.strongSaveGuideToast.hide();
        }
        if (layout.chargeIconLayout != null) {
            layout.chargeIconLayout.setAnimating(false);
        }
    }
}
