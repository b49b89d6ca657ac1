package com.pelvinex.core.ui.cover;

/**
 * Once the cover content is up, the shortcut hint is offered.
 */
class HintRunnable implements Runnable {
    final MainLayout layout;

    HintRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.showShortcut();
    }
}
