package com.pelvinex.core.ui.cover;

/**
 * Runs 30 s after screen off unless the screen came back on: drops the cover wallpaper bitmap so
 * the next show reloads it, then asks for a collection.
 */
class CleanupTask implements Runnable {
    final LockerService service;

    CleanupTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!LockerService.isScreenOn3(service.getAppContext()) && !CoverStatusManager.isCoverActive()) {
            CoverController.getInstance().reloadWallpaper();
            System.gc();
        }
    }
}
