package com.pelvinex.core.ui.cover;

import android.view.View;

/**
 * Negative button of the storage dialog: closes it, then leaves through onBackPressed without the
 * permission.
 */
class ChooseWallpaperActivity$10 implements View.OnClickListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    ChooseWallpaperActivity$10(ChooseWallpaperActivity chooseWallpaperActivity) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        chooseWallpaperActivity.dialog.dismiss();
        chooseWallpaperActivity.onBackPressed();
    }
}
