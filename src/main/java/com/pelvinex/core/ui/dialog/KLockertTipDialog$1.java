package com.pelvinex.core.ui.dialog;

import android.view.View;

class KLockertTipDialog$1 implements View.OnClickListener {
    final LockerTipListener dialog;

    KLockertTipDialog$1(LockerTipListener paramLockerTipListener) {
        this.dialog = paramLockerTipListener;
    }

    /**
     * Forwards every click straight to the listener's onAction, with no id check.
     */
    public void onClick(View paramView) {
        this.dialog.onAction();
    }
}
