package com.pelvinex.core.ui.cover;

/**
 * After the cover's first frame the deferred start-up work runs on the container's executor.
 */
class SlidePaneListener implements DrawListener {
    final BaseViewContainer container;

    SlidePaneListener(BaseViewContainer container) {
        this.container = container;
    }

    @Override
    public void onDrawn() {
        container.executor.execute(container.delayedRunnable);
    }
}
