package com.pelvinex.core.settings.password.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelvinex.core.ui.dialog.LockerTipDialog;
import com.cms.plugin.locker.R;

class KPatternLockFragment$4 implements DialogInterface.OnDismissListener {
    Activity                 activity;
    KPatternLockFragment    owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.owner.savedPattern != null) {
            LockerTipDialog d = new LockerTipDialog(this.activity, new KPatternLockFragment$4$1(this));
            d.setTitleRes(R.string.kx);
            d.show(this.owner.savedPattern);
            return;
        }
        if (this.activity != null) {
            this.activity.setResult(-1);
            this.activity.finish();
        }
        if (this.owner.listener != null && !this.owner.skipDismiss) {
            this.owner.listener.onDialogDismissed();
        }
        this.owner.skipDismiss = false;
    }
}
