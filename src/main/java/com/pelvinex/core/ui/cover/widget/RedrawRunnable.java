package com.pelvinex.core.ui.cover.widget;

/**
 * Redraw posted by AScrollableView after its edge glow failed to draw: the edge effects are
 * dropped for this frame and the view is drawn again.
 */
class RedrawRunnable implements Runnable {
    private final AScrollableView view;

    RedrawRunnable(AScrollableView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
