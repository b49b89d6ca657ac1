/*
 * Handler on the given Looper that calls the helper's onTimeout for message code 111212, but only
 * while the helper's active flag is set; other messages are ignored.
 */
package com.pelvinex.permission.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PermissionTimeoutHandler extends Handler {
    final PermissionHelperImpl helper;

    PermissionTimeoutHandler(PermissionHelperImpl permissionHelperImpl, Looper looper) {
        super(looper);
        this.helper = permissionHelperImpl;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == 111212 && this.helper.active) {
            this.helper.onTimeout();
        }
    }
}
