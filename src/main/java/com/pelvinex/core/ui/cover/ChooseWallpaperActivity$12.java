package com.pelvinex.core.ui.cover;

import android.view.View;

import com.common.controls.dynamicpermissions.permission.PermissionUtils;

/**
 * Positive button of the storage dialog: shows the choice made when the dialog was created.
 */
class ChooseWallpaperActivity$12 implements View.OnClickListener {
    final ChooseWallpaperActivity chooseWallpaperActivity;
    final boolean shouldShowRequestPermissionRationale;
    ChooseWallpaperActivity$12(ChooseWallpaperActivity chooseWallpaperActivity, boolean z) {
        this.chooseWallpaperActivity = chooseWallpaperActivity;
        this.shouldShowRequestPermissionRationale = z;
    }

    @Override
    public void onClick(View view) {
        chooseWallpaperActivity.dialog.dismiss();
        // With a rationale the request goes through the helper again; otherwise it is handed to
        // PermissionUtils.
        if (this.shouldShowRequestPermissionRationale) {
            chooseWallpaperActivity.requestStoragePermission();
        } else {
            PermissionUtils.requestPermission(chooseWallpaperActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
}
