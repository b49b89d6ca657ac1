package com.pelvinex.permission.ui;

/**
 * Leads the user to the permission page and brings the calling screen back once it is granted.
 */
public interface PermissionHelper {
    /**
     * Opens the permission page and starts watching for the grant.
     */
    void request();

    /**
     * Stops watching.
     */
    void cancel();

    /**
     * Called when the calling screen is back or gone: the watch is no longer needed and stops.
     */
    void refresh();
}
