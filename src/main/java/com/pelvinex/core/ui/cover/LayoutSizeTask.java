package com.pelvinex.core.ui.cover;

/**
 * Update internal state with the stored layout size.
 */
class LayoutSizeTask implements Runnable {

    final MainLayout layout;

    LayoutSizeTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // The width and height are read when the task runs, so the latest stored size is used.
        layout.updateSize(layout.layoutWidth, layout.layoutHeight);
    }
}
