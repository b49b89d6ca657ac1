/*
 * Forwards every click on its view to the owning LockerTipDialog's onAction(), whichever view was
 * clicked.
 */
package com.pelvinex.core.ui.dialog;

import android.view.View;

class LockerTipButtonListener implements View.OnClickListener {
    final LockerTipDialog dialog;

    LockerTipButtonListener(LockerTipDialog paramLockerTipDialog) {
        this.dialog = paramLockerTipDialog;
    }

    public void onClick(View paramView) {
        this.dialog.onAction();
    }
}
