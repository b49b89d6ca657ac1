package com.pelvinex.core.util;

import android.view.View;

final class DialogUtils$3 implements View.OnClickListener {
    DialogUtils$3() {
    }

    public void onClick(View v) {
        // Only closes the current dialog. No callback is notified.
        LockerDialogs.currentDialog.dismiss();
    }
}
