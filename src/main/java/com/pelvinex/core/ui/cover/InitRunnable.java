package com.pelvinex.core.ui.cover;

/**
 * First work of a shown cover, off the UI thread: the toolbox and weather data are brought up to
 * date before the user opens them.
 */
class InitRunnable implements Runnable {
    final BaseViewContainer container;

    InitRunnable(BaseViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        CoverController.getInstance().loadWallpaper();
    }
}
