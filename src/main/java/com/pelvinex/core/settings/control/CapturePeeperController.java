package com.pelvinex.core.settings.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.common.controls.dialog.CommonDialog;
import com.cms.plugin.locker.R;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.stats.report.ClickStatReporter;

/**
 * Offers to set a passcode so the intruder selfie can work. Mode 1: no passcode yet, the confirm
 * button opens the passcode list; other modes only inform.
 */
public class CapturePeeperController {
    final Activity activity;
    final int mode;
    private CommonDialog dialog;

    public CapturePeeperController(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void show() {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        this.dialog = new CommonDialog(this.activity, 11);
        this.dialog.setTitle(this.activity.getString(R.string.setwx_capture_title));
        this.dialog.setMessage(this.activity.getString(R.string.setwx_capture_message));
        this.dialog.setPositiveText(this.activity.getString(R.string.setwx_capture_set));
        this.dialog.setPositiveListener(new PositiveClickListener(this, this.dialog));
        this.dialog.setNegativeListener(new NegativeClickListener(this, this.dialog));
        this.dialog.setOnKeyListener(new BackKeyListener(this));
        this.dialog.show();
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog first, opens the passcode list only in mode 1, then reports the click.
     */
    static class PositiveClickListener implements View.OnClickListener {
        final CapturePeeperController controller;
        final CommonDialog dialog;

        PositiveClickListener(CapturePeeperController controller, CommonDialog commonDialog) {
            this.controller = controller;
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

    /**
     * The other dialog button only dismisses and reports, with action code 4 and the same
     * mode-dependent 4 or 3 code.
     */
    static class NegativeClickListener implements View.OnClickListener {
        final CapturePeeperController controller;
        final CommonDialog dialog;

        NegativeClickListener(CapturePeeperController controller, CommonDialog commonDialog) {
            this.controller = controller;
            this.dialog = commonDialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
            ClickStatReporter.report(1, this.controller.mode == 1 ? 4 : 3, 4);
        }
    }

    static class BackKeyListener implements DialogInterface.OnKeyListener {
        final CapturePeeperController controller;

        BackKeyListener(CapturePeeperController controller) {
            this.controller = controller;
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
}
