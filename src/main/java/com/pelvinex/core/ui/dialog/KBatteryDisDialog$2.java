package com.pelvinex.core.ui.dialog;

import android.view.View;

class KBatteryDisDialog$2 implements View.OnClickListener {
    final KBatteryDisDialog dialog;

    KBatteryDisDialog$2(KBatteryDisDialog paramKBatteryDisDialog) {
        this.dialog = paramKBatteryDisDialog;
    }

    /**
     * Close handler that delegates to closeDialog, which ignores a missing host.
     */
    public void onClick(View paramView) {
        this.dialog.closeDialog();
    }
}
