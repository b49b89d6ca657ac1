package com.pelvinex.core.ui.cover;

import com.pelvinex.wallpaper.ui.WallpaperChoiceDialogHelper;

/**
 * The choice dialog's answer sets the wallpaper the chosen way.
 */
class WallpaperChoiceCallback implements WallpaperChoiceDialogHelper.ChoiceCallback {
    final CustomWallPaperActivity activity;

    WallpaperChoiceCallback(CustomWallPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(int command) {
        activity.handleSetWallpaper(command);
    }
}
