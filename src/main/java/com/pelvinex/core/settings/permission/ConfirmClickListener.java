/*
 * Confirm-button handler for a CommonDialog. It dismisses the dialog before reporting code 2 to
 * the controller, then calls onConfirm if a callback was supplied; a null callback is allowed.
 */
package com.pelvinex.core.settings.permission;

import android.view.View;

import com.common.controls.dialog.CommonDialog;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final CameraPermissionController owner;
    final CommonDialog dialog;
    final PermissionCallback callback;

    ConfirmClickListener(CameraPermissionController controller,
                         CommonDialog commonDialog,
                         PermissionCallback permissionCallback) {
        owner = controller;
        dialog = commonDialog;
        callback = permissionCallback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.reportAction(2);
        if (callback != null)
            callback.onConfirm();
    }
}
