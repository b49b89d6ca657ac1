package com.pelvinex.core.ui.cover;

import android.app.AlertDialog;
import android.view.View;

import com.pelvinex.core.report.stats.WallpaperClickReport;
import com.pelvinex.wallpaper.logic.WallpaperLogic;

/**
 * Confirm button of the disable dialog.
 */
class ChooseWallpaperActivity$3 implements View.OnClickListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    final AlertDialog dialog;
    ChooseWallpaperActivity$3(ChooseWallpaperActivity chooseWallpaperActivity, AlertDialog alertDialog) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The setting is saved first. lockerEnabled is then updated so the next onResume sees no
        // change and skips a second rebuild.
        WallpaperLogic.setLockWallpaperEnabled(false);
        ChooseWallpaperActivity.accessUpdateLockView(chooseWallpaperActivity, false);
        chooseWallpaperActivity.lockerEnabled = false;
        if (chooseWallpaperActivity.scrollView != null) {
            chooseWallpaperActivity.scrollView.scheduleInitialScroll();
        }
        WallpaperClickReport.report((byte) 11);
    }
}
