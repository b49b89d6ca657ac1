/*
 * Marks the wallpaper as checked in CoverSettings only when a load finishes with a wallpaper. Any
 * other outcome leaves the flag unset, so WallpaperCheckTask loads again on its next run.
 */
package com.pelvinex.core.ui.cover;

import com.pelvinex.core.util.CoverSettings;
import com.pelvinex.wallpaper.callback.WallpaperLoadListener;

/**
 * Listener for wallpaper check task.
 */
class WallpaperCheckListener implements WallpaperLoadListener {

    final WallpaperCheckTask parent;

    WallpaperCheckListener(WallpaperCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish(boolean hasWallpaper, String path) {
        if (hasWallpaper)
            CoverSettings.getInstance().setWallpaperChecked(true);
    }

    @Override
    public void onLoadFail() {
    }
}
