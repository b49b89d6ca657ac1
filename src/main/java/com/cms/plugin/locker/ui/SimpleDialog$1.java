package com.cms.plugin.locker.ui;

import android.view.View;

class SimpleDialog$1 implements View.OnClickListener {
    final SimpleDialog dialog;
    final DialogEventListener listener;

    SimpleDialog$1(SimpleDialog dialog, DialogEventListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view's id and the dialog to the listener.
        listener.onDialogItemClick(v.getId(), dialog);
    }
}
