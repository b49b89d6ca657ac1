package com.pelvinex.core.ui.cover;

/**
 * Brings the widgets back to full opacity after the layout was shown.
 */
class ResetRunnable implements Runnable {
    final MainLayoutPlus layout;

    ResetRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.resetWidgetAlpha();
    }
}
