package com.pelvinex.core.settings.control;

import android.view.View;

import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.stats.report.ClickStatReporter;
import com.common.controls.dialog.CommonDialog;

/**
 * Dismisses the dialog first, opens the passcode list only in mode 1, then reports the click.
 */
class CapturePeeperController$1 implements View.OnClickListener {
    final CapturePeeperController controller;
    final CommonDialog dialog;

    CapturePeeperController$1(CapturePeeperController this$0, CommonDialog commonDialog) {
        this.controller = this$0;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.controller.mode == 1) {
            PasscodeListActivity.launch(this.controller.activity);
        }
        // The second argument is 4 in mode 1 and 3 otherwise; the last, 2, sets this click apart
        // from the dialog's other actions.
        ClickStatReporter.report(1, this.controller.mode == 1 ? 4 : 3, 2);
    }
}
