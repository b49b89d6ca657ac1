/*
 * Cancel-button handler for a CommonDialog. It dismisses the dialog before reporting code 4 to the
 * controller, then calls onCancel if a callback was supplied; a null callback is allowed.
 */
package com.pelvinex.core.settings.permission;

import android.view.View;

import com.common.controls.dialog.CommonDialog;

class CancelClickListener implements android.view.View.OnClickListener {
    final CameraPermissionController owner;
    final CommonDialog dialog;
    final PermissionCallback callback;

    CancelClickListener(CameraPermissionController controller,
                        CommonDialog commonDialog,
                        PermissionCallback permissionCallback) {
        owner = controller;
        dialog = commonDialog;
        callback = permissionCallback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.reportAction(4);
        if (callback != null)
            callback.onCancel();
    }
}
