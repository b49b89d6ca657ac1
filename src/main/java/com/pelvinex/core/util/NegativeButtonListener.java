/*
 * Click handler that dismisses the shared current dialog in LockerDialogs, then calls onCancel on
 * the callback when one is set.
 */
package com.pelvinex.core.util;

import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
    DialogCallback callback;

    NegativeButtonListener() {
    }

    public void onClick(View v) {
        LockerDialogs.currentDialog.dismiss();
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
