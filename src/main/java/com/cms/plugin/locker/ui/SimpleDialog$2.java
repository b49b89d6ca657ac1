package com.cms.plugin.locker.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SimpleDialog$2 implements DialogInterface.OnKeyListener {
    final SimpleDialog dialog;

    SimpleDialog$2(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Marks the dialog as cancelled on back release. Returning false lets the normal dismissal
        // continue.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.canceled = true;
        }
        return false;
    }
}
