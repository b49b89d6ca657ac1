package com.pelvinex.core.ui.cover;

/**
 * Replays a show that came before the content was ready.
 */
class PostFinishRunnable implements Runnable {
    final MainLayoutPlus layout;

    PostFinishRunnable(MainLayoutPlus layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.onShown();
    }
}
