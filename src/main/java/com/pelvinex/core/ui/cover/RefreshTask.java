package com.pelvinex.core.ui.cover;

/**
 * The refresh button: takes the next cloud wallpaper when there is a new one.
 */
class RefreshTask implements Runnable {
    final SlidePaneControl control;
    final CoverTaskScheduler scheduler;

    RefreshTask(SlidePaneControl control, CoverTaskScheduler scheduler) {
        this.control = control;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if (scheduler.isEnabled() && control.refreshCloudWallpaper()) {
            CoverController.getInstance().reloadWallpaper();
        }
    }
}
