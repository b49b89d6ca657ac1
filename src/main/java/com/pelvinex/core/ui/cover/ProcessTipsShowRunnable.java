package com.pelvinex.core.ui.cover;

/**
 * Shows the process tip that waited for the cover.
 */
class ProcessTipsShowRunnable implements Runnable {
    final MainLayout layout;

    ProcessTipsShowRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.showProcessTips(layout.pendingProcesses);
        layout.pendingProcesses = null;
    }
}
