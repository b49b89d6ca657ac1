package com.pelvinex.core.ui.cover;

import com.pelvinex.wallpaper.repository.FavoriteWallpaperStore;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;

/**
 * Reads off the main thread whether the current wallpaper is a favourite, then updates the love
 * icon on the main thread.
 */
class LoveStateLoadTask implements Runnable {
    final SettingsLayoutController controller;
    final int themeStyle;

    LoveStateLoadTask(SettingsLayoutController controller, int themeStyle) {
        this.controller = controller;
        this.themeStyle = themeStyle;
    }

    @Override
    public void run() {
        String id = controller.wallpaperId;
        FavoriteWallpaperStore favorites = WallpaperDbManager.getInstance().getFavoriteStore();
        controller.loved = id != null && favorites != null && favorites.contains(id);
        SettingsLayoutController.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                controller.syncLoveState();
            }
        });
    }
}
