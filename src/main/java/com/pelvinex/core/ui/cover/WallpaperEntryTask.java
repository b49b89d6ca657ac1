package com.pelvinex.core.ui.cover;

/**
 * Runs after the cover was left from the wallpaper icon: opens the wallpaper chooser, as
 * FirstOptionAction does.
 */
class WallpaperEntryTask extends FirstOptionAction {
    WallpaperEntryTask(SettingsLayoutController controller) {
        super(controller);
    }
}
