package com.pelvinex.core.ui.cover;

/**
 * Task to post to handler to update layout state.
 */
class LayoutUpdateTask implements Runnable {

    final MainLayout layout;

    LayoutUpdateTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // With no controller the task does nothing.
        if (layout.controller != null) {
            layout.controller.updateState(1);
        }
    }
}
