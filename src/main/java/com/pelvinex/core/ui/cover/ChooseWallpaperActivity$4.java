package com.pelvinex.core.ui.cover;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the disable dialog: only closes it, leaving the setting unchanged.
 */
class ChooseWallpaperActivity$4 implements View.OnClickListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    final AlertDialog dialog;
    ChooseWallpaperActivity$4(ChooseWallpaperActivity chooseWallpaperActivity, AlertDialog alertDialog) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
