package com.pelvinex.core.settings.permission;

/**
 * How the user left the camera permission dialog.
 */
public interface PermissionCallback {
    void onConfirm();

    void onCancel();

    void onBack();
}
