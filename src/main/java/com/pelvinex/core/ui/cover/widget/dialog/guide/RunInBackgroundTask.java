package com.pelvinex.core.ui.cover.widget.dialog.guide;

/**
 * Background part of the wallpaper guide: once the guide is answered, the wallpapers are loaded.
 */
class RunInBackgroundTask implements Runnable {
    private final SetWallpaperNotifyGuide guide;

    RunInBackgroundTask(SetWallpaperNotifyGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.loadWallpapers();
    }
}
