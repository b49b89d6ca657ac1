package com.pelvinex.core.ui.cover;

/**
 * The strong-save guide has been up for its time: it goes away and the charge icon stops.
 */
class ProcessTipRunnable implements Runnable {
    final MainLayout layout;

    ProcessTipRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.strongGuideToast != null && layout.strongGuideToast.isShowing()) {
            layout.strongGuideToast.hide();
        }
        if (layout.chargeIconLayout != null) {
            layout.chargeIconLayout.setAnimating(false);
        }
    }
}
