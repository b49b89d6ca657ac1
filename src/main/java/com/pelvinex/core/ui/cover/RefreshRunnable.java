package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.wallpaper.WallpaperRefresher;

/**
 * The rotation changed: the cover takes up the wallpaper again.
 */
class RefreshRunnable implements Runnable {
    final WallPaperPreviewActivity activity;

    RefreshRunnable(WallPaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallpaperRefresher.getInstance(activity).refresh();
    }
}
