package com.pelvinex.core.settings.control;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelvinex.core.stats.report.ClickStatReporter;

class CapturePeeperController$3 implements DialogInterface.OnKeyListener {
    final CapturePeeperController controller;

    CapturePeeperController$3(CapturePeeperController this$0) {
        this.controller = this$0;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so a back press is reported
        // once, not on release.
        if (keyCode == 4 && event.getAction() == 0) {
            ClickStatReporter.report(1, this.controller.mode == 1 ? 4 : 3, 3);
        }
        // Returning false leaves the event unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }
}
