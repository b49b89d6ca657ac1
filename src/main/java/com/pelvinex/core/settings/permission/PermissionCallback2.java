package com.pelvinex.core.settings.permission;

/**
 * Told whether the camera permission request was sent to the system or given up.
 */
public interface PermissionCallback2 {
    void onRequested();

    void onDenied();
}
