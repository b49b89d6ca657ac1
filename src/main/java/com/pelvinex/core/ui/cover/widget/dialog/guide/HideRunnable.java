package com.pelvinex.core.ui.cover.widget.dialog.guide;

/**
 * Hides the wallpaper guide card once the cover has handled the tap.
 */
class HideRunnable implements Runnable {
    private final SetWallpaperNotifyGuide guide;

    HideRunnable(SetWallpaperNotifyGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.hideView();
    }
}
