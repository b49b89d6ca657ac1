package com.pelvinex.core.ui.cover;

/**
 * Shows the process guide that waited for the layout.
 */
class ShowProcessGuideRunnable implements Runnable {
    final MainLayoutPlus layout;

    ShowProcessGuideRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.showProcessGuide(layout.pendingProcesses);
        layout.pendingProcesses = null;
    }
}
