package com.pelvinex.core.util;

import android.content.Context;
import android.view.View;

import com.pelvinex.core.settings.KCloseSysLockTransitActivity;

final class DialogUtils$4 implements View.OnClickListener {
    final Context context;

    DialogUtils$4(Context context) {
        this.context = context;
    }

    public void onClick(View v) {
        // Opens the transit activity with -1, using the constructor's context, then closes the
        // dialog.
        KCloseSysLockTransitActivity.start(this.context, -1);
        LockerDialogs.currentDialog.dismiss();
    }
}
