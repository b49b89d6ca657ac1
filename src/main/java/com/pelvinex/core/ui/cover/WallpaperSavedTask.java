package com.pelvinex.core.ui.cover;

import android.content.Intent;

/**
 * Runs once the custom wallpaper is saved: the cover takes the new picture and the activity
 * returns the chosen type (100 lock screen, 101 lock and home screen) to its caller.
 */
class WallpaperSavedTask implements Runnable {
    final CustomWallPaperActivity activity;
    final int type;

    WallpaperSavedTask(CustomWallPaperActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        CoverController.getInstance().reloadWallpaper();
        Intent data = new Intent();
        data.putExtra("wallpaper_type", type);
        activity.setResult(type, data);
        activity.finish();
    }
}
