/*
 * Runnable that notifies the layout's closeListener through onClose, doing nothing while no
 * listener is set.
 */
package com.pelvinex.core.ui.cover;

class LayoutCloseTask implements Runnable {

    final MainLayout layout;

    LayoutCloseTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.closeListener != null) {
            layout.closeListener.onClose();
        }
    }

}
