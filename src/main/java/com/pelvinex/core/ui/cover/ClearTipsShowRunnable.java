package com.pelvinex.core.ui.cover;

/**
 * Shows the clean result that waited for the cover.
 */
class ClearTipsShowRunnable implements Runnable {
    final MainLayout layout;

    ClearTipsShowRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.moveTo(layout.pendingCount, layout.pendingSize);
    }
}
