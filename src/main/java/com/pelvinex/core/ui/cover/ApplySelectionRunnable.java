package com.pelvinex.core.ui.cover;

import com.pelvinex.core.ui.cover.wallpaper.WallpaperRefresher;

/**
 * The saved rotation is applied: the cover takes up the wallpaper again.
 */
class ApplySelectionRunnable implements Runnable {
    final WallPaperPreviewActivity activity;

    ApplySelectionRunnable(WallPaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallpaperRefresher.getInstance(activity).refresh();
    }
}
