/*
 * Click handler that dismisses the shared current dialog in LockerDialogs, then calls onConfirm on
 * the callback when one is set.
 */
package com.pelvinex.core.util;

import android.view.View;

final class ConfirmButtonListener implements View.OnClickListener {
    DialogCallback callback;

    ConfirmButtonListener() {
    }

    public void onClick(View v) {
        LockerDialogs.currentDialog.dismiss();
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
