package com.pelvinex.wallpaper.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pelvinex.core.stats.report.ClickStatReporter;
import com.pelvinex.core.util.LockerSettings;

/**
 * Dismisses, reports, disables the wallpaper setting, then passes on the position fixed at
 * construction.
 */
class WallpaperSetDialog$2 implements View.OnClickListener {
    final WallpaperSetDialog outer;

    final AlertDialog dialog;

    final WallpaperSelectListener listener;
    final int position;

    WallpaperSetDialog$2(WallpaperSetDialog outer, AlertDialog dialog, WallpaperSelectListener listener, int position) {
        this.outer = outer;
        this.dialog = dialog;
        this.listener = listener;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ClickStatReporter.report(4, 0, 5);
        // Wallpaper is disabled before the listener runs, so the listener already sees the setting
        // off. A null listener just skips the callback.
        LockerSettings.getInstance().setWallpaperEnabled(false);
        if (this.listener != null) {
            this.listener.onSelected(this.position);
        }
    }

}
