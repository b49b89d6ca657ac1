package com.pelvinex.wallpaper.ui;

/**
 * Turns the arc a step on and draws it again.
 */
class RedrawArcRunnable implements Runnable {
    private static final int STEP_DEGREES = 6;
    final GradientArcProgressView view;

    RedrawArcRunnable(GradientArcProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.mAngle = (this.view.mAngle + STEP_DEGREES) % 360;
        this.view.invalidate();
    }
}
