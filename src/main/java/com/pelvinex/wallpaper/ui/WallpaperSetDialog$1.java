package com.pelvinex.wallpaper.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pelvinex.core.stats.report.ClickStatReporter;

class WallpaperSetDialog$1 implements View.OnClickListener {
    final WallpaperSetDialog outer;

    final AlertDialog dialog;


    WallpaperSetDialog$1(WallpaperSetDialog outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismiss only. The report arguments (4, 0, 2) tell this button apart from the other one's
        // (4, 0, 5).
        this.dialog.dismiss();
        ClickStatReporter.report(4, 0, 2);
    }
}
