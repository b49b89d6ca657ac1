package com.pelvinex.core.ui.cover;

import android.content.Intent;

/**
 * The wallpaper option: opens the wallpaper chooser.
 */
class FirstOptionAction implements Runnable {
    final SettingsLayoutController controller;

    FirstOptionAction(SettingsLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Intent intent = new Intent(controller.context, ChooseWallpaperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }
}
