package com.pelvinex.core.settings.control;

import android.view.View;

import com.pelvinex.core.stats.report.ClickStatReporter;
import com.common.controls.dialog.CommonDialog;

/**
 * The other dialog button only dismisses and reports, with action code 4 and the same
 * mode-dependent 4 or 3 code.
 */
class CapturePeeperController$2 implements View.OnClickListener {
    final CapturePeeperController controller;
    final CommonDialog dialog;

    CapturePeeperController$2(CapturePeeperController this$0, CommonDialog commonDialog) {
        this.controller = this$0;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ClickStatReporter.report(1, this.controller.mode == 1 ? 4 : 3, 4);
    }
}
