package com.pelvinex.core.ui.cover;

import android.content.Intent;

/**
 * Runs after the cover was left from the wallpaper icon: opens the wallpaper chooser.
 */
class WallpaperEntryTask implements Runnable {
    final SettingsLayoutController controller;

    WallpaperEntryTask(SettingsLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Intent intent = new Intent(controller.context, ChooseWallpaperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }
}
