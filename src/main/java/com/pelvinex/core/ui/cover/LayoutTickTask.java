/*
 * Runnable that forwards a tick to the layout's tickListener, skipping it while no listener is
 * set.
 */
package com.pelvinex.core.ui.cover;

class LayoutTickTask implements Runnable {
    final MainLayout layout;

    LayoutTickTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.tickListener != null) {
            layout.tickListener.onTick();
        }
    }

}
