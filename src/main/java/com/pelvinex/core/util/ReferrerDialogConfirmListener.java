/*
 * Click handler that calls onConfirm on the callback first. It then dismisses LockerDialogs'
 * current dialog only when referrer equals one of three fixed strings, and leaves it open for any
 * other value.
 */
package com.pelvinex.core.util;

import android.view.View;

final class ReferrerDialogConfirmListener implements View.OnClickListener {
    DialogCallback callback;
    String referrer;

    ReferrerDialogConfirmListener() {
    }

    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
        switch (referrer) {
            case "com.cmcm.locker&referrer=utm_source%3D200088":
            case "com.cmcm.locker&referrer=utm_source%3D200087":
            case "com.cmcm.locker&referrer=utm_source%3D200089":
                LockerDialogs.currentDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
