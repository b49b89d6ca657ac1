package com.pelvinex.core.ui.cover;

/**
 * A show asked for before the lazy content loaded.
 */
class PendingShowRunnable implements Runnable {
    final MainLayout layout;

    PendingShowRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.showCoverContent();
    }
}
