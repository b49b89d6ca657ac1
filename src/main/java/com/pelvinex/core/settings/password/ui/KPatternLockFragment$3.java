package com.pelvinex.core.settings.password.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.net.RequestSender;
import com.pelvinex.core.settings.password.data.PasscodeSyncRequest;
import com.pelvinex.core.util.ConnectivityUtils;
import com.pelvinex.core.util.EncryptUtils;
import com.cms.plugin.locker.R;

class KPatternLockFragment$3 implements View.OnClickListener {
    Activity                        activity;
    KPatternLockFragment       owner;

    @Override
    public void onClick(View v) {
        this.owner.skipDismiss = true;
        if (this.owner.dialog != null) {
            if (this.activity != null) {
                this.activity.setResult(-1);
                if (ActivityLauncher.isValidInput(this.owner.dialog.getInputText())) {
                    this.owner.savedPattern = this.owner.dialog.getInputText();
                    this.owner.patternText = this.owner.patternView.getCachedPatternText();
                    this.owner.savePattern();
                    if (ConnectivityUtils.isNetworkAvailable(this.owner.getActivity())) {
                        PasscodeSyncRequest req = new PasscodeSyncRequest();
                        try {
                            req.save(this.activity, EncryptUtils.encrypt(this.owner.patternText), 2, this.owner.dialog.getInputText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new RequestSender().send(req);
                        this.owner.dialog.close();
                    } else {
                        Toast.makeText(this.activity, R.string.l0, 0).show();
                    }
                } else {
                    Toast.makeText(this.activity, R.string.l1, 0).show();
                }
            } else {
                this.owner.dialog.close();
            }
        }
        if (this.owner.listener != null) {
            this.owner.listener.onDialogConfirmed();
        }
    }
}
