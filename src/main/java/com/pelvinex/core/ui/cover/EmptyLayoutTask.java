/*
 * Runnable that only stores a MainLayout. Running it does nothing.
 */
package com.pelvinex.core.ui.cover;

class EmptyLayoutTask implements Runnable {

    final MainLayout layout;

    EmptyLayoutTask(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // do nothing
    }

}
