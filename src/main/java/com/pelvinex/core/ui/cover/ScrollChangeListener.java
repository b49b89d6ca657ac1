package com.pelvinex.core.ui.cover;

import com.pelvinex.wallpaper.ui.ScrollProgressListener;

/**
 * As the chooser scrolls from the big preview to the grid, the title moves up by the preview's
 * top padding.
 */
class ScrollChangeListener implements ScrollProgressListener {
    final ChooseWallpaperActivity activity;
    final int topPadding;

    ScrollChangeListener(ChooseWallpaperActivity activity, int topPadding) {
        this.activity = activity;
        this.topPadding = topPadding;
    }

    @Override
    public void onProgress(float progress) {
        if (activity.titleLayout != null) {
            activity.titleLayout.setTranslationY(-topPadding * progress);
        }
    }
}
