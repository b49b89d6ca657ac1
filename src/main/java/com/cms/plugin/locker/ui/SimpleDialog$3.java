package com.cms.plugin.locker.ui;

import android.content.DialogInterface;

class SimpleDialog$3 implements DialogInterface.OnDismissListener {
    final SimpleDialog dialog;
    final DialogEventListener listener;

    SimpleDialog$3(SimpleDialog dialog, DialogEventListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports how the dialog closed, then clears the flag so the next showing starts as not
        // cancelled.
        listener.onDialogDismissed(this.dialog.canceled);
        this.dialog.canceled = false;
    }
}
