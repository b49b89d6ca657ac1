/*
 * Runnable that calls relayout on the layout it holds every time it runs.
 */
package com.pelvinex.core.ui.cover;

class LayoutRelayoutTask implements Runnable {

    final MainLayout layout;

    LayoutRelayoutTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Re-layout again.
        layout.relayout();
    }
}
