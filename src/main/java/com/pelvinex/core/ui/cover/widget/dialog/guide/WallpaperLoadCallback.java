package com.pelvinex.core.ui.cover.widget.dialog.guide;

import com.pelvinex.wallpaper.callback.WallpaperLoadListener;

/**
 * When the wallpaper load that follows the answered guide ends, the guide card is hidden on the
 * main thread.
 */
class WallpaperLoadCallback implements WallpaperLoadListener {
    private final SetWallpaperNotifyGuide guide;

    WallpaperLoadCallback(SetWallpaperNotifyGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish(boolean hasWallpaper, String path) {
        guide.mainHandler.post(new HideRunnable(guide));
    }

    @Override
    public void onLoadFail() {
        guide.mainHandler.post(new HideRunnable(guide));
    }
}
