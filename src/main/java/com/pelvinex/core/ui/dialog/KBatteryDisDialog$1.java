package com.pelvinex.core.ui.dialog;

import android.view.View;

class KBatteryDisDialog$1 implements View.OnClickListener {
    final KBatteryDisDialog dialog;

    KBatteryDisDialog$1(KBatteryDisDialog paramKBatteryDisDialog) {
        this.dialog = paramKBatteryDisDialog;
    }

    /**
     * Close handler that delegates to closeDialog, which ignores a missing host.
     */
    public void onClick(View paramView) {
        this.dialog.closeDialog();
    }
}
