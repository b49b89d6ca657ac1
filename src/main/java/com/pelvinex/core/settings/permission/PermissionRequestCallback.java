package com.pelvinex.core.settings.permission;

/**
 * Told whether the camera permission request was sent to the system or given up.
 */
public interface PermissionRequestCallback {
    void onRequested();

    void onDenied();
}
