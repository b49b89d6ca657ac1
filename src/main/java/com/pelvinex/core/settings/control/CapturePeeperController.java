package com.pelvinex.core.settings.control;

import android.app.Activity;

import com.common.controls.dialog.CommonDialog;
import com.cms.plugin.locker.R;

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
        this.dialog.setPositiveListener(new CapturePeeperController$1(this, this.dialog));
        this.dialog.setNegativeListener(new CapturePeeperController$2(this, this.dialog));
        this.dialog.setOnKeyListener(new CapturePeeperController$3(this));
        this.dialog.show();
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
