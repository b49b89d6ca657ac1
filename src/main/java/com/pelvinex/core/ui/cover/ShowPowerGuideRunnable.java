package com.pelvinex.core.ui.cover;

/**
 * Shows the clean result that waited for the layout.
 */
class ShowPowerGuideRunnable implements Runnable {
    final MainLayoutPlus layout;

    ShowPowerGuideRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.moveTo(layout.pendingCleanCount, layout.pendingClearSize);
    }
}
