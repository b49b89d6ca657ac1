package com.pelvinex.core.ui.cover;

/**
 * Hides the guide tip.
 */
class ClearHideRunnable implements Runnable {
    final MainLayoutPlus layout;

    ClearHideRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.hideTips();
    }
}
