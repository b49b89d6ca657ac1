/*
 * Runnable that starts a wallpaper load while CoverSettings says no check has succeeded. Once
 * WallpaperCheckListener sets that flag, later runs do nothing.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.wallpaper.loader.WallpaperLoader;

/**
 * Checks the wallpaper once, until a check has succeeded.
 */
class WallpaperCheckTask implements Runnable {

    final LockerService service;

    WallpaperCheckTask(LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!CoverSettings.getInstance().isWallpaperChecked()) {
            WallpaperLoader.getInstance(service.getApplicationContext()).load(new WallpaperCheckListener(this));
        }
    }
}
