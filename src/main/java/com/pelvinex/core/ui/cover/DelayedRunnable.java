package com.pelvinex.core.ui.cover;

/**
 * Runs after the cover's first frame: loads what the next pages show.
 */
class DelayedRunnable implements Runnable {
    final BaseViewContainer container;

    DelayedRunnable(BaseViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        CoverPreloader.preload();
    }
}
