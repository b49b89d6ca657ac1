package com.pelvinex.wallpaper.ui;

/**
 * Starts the spinning of the arc once the view has been shown for a moment.
 */
class StartArcRunnable implements Runnable {
    final GradientArcProgressView view;

    StartArcRunnable(GradientArcProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.finish();
    }
}
