package com.pelvinex.core.ui.cover.widget.dialog.guide;

import com.pelvinex.wallpaper.logic.WallpaperLogic;

/**
 * Runs once the cover has gone after the auto-wallpaper guide was accepted: with a custom
 * wallpaper the lock-screen wallpaper is switched on too, then the settings toast is shown.
 */
class WallpaperRunnable implements Runnable {
    private final AutoWallpaperGuide guide;
    private final boolean applyCustom;

    WallpaperRunnable(AutoWallpaperGuide guide, boolean applyCustom) {
        this.guide = guide;
        this.applyCustom = applyCustom;
    }

    @Override
    public void run() {
        if (applyCustom) {
            WallpaperLogic.setLockWallpaperEnabled(true);
        }
        guide.showSettingsToast();
    }
}
