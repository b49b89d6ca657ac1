package com.pelvinex.core.ui.cover;

import com.common.controls.dynamicpermissions.permission.PermissionHelper;

/**
 * Storage permission for the chooser: a refusal explains why it is needed.
 */
class PermissionCallback implements PermissionHelper.PermissionCallback {
    final ChooseWallpaperActivity activity;

    PermissionCallback(ChooseWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(String permission) {
    }

    @Override
    public void onDenied(String permission, boolean showRationale) {
        if (!activity.isFinishing()) {
            ChooseWallpaperActivity.accessShowStoragePermissionDialog(activity, showRationale);
        }
    }
}
