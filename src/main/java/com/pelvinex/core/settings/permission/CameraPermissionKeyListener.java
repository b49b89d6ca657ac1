/*
 * Back-key handler for a dialog owned by CameraPermissionController. It reports code 3 to the
 * controller and then notifies the optional callback. It returns false, so the dialog still
 * applies its own back-key handling.
 */
package com.pelvinex.core.settings.permission;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CameraPermissionKeyListener implements DialogInterface.OnKeyListener {
    final CameraPermissionController owner;
    final int action;
    final PermissionCallback callback;

    CameraPermissionKeyListener(CameraPermissionController controller, int i,
                                PermissionCallback permissionCallback) {
        owner = controller;
        action = i;
        callback = permissionCallback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The action is checked so that one press-and-release fires once, on release.
        if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
            owner.reportAction(3);
            if (callback != null)
                callback.onBack();
        }
        return false;
    }
}
