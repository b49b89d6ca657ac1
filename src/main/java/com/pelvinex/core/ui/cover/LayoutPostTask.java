/*
 * Runnable that refreshes the layout with its observerCall value as read when the task runs.
 */
package com.pelvinex.core.ui.cover;

class LayoutPostTask implements Runnable {

    final MainLayout layout;

    LayoutPostTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.refreshLayout(layout.observerCall);
    }
}
