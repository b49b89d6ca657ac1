/*
 * Click handler that starts KCloseSysLockTransitActivity with the stored context and -1, then
 * dismisses LockerDialogs' current dialog.
 */
package com.pelvinex.core.util;

import android.content.Context;
import android.view.View;

import com.pelvinex.core.settings.KCloseSysLockTransitActivity;

final class CloseSysLockClickListener implements View.OnClickListener {
    final Context context;

    CloseSysLockClickListener(Context context) {
        this.context = context;
    }

    public void onClick(View v) {
        KCloseSysLockTransitActivity.start(this.context, -1);
        LockerDialogs.currentDialog.dismiss();
    }
}
