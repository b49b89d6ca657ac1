package com.pelvinex.core.settings.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;

import com.common.controls.dialog.CommonDialog;
import com.pelvinex.core.stats.report.StatisticsReporter;
import com.cms.plugin.locker.R;

/**
 * Asks for the camera permission of the lock-screen camera: a dialog explains it, and on confirm
 * the app's permission page is opened for a result, so the activity's onActivityResult decides.
 */
public class CameraPermissionController {
    public static final int REQUEST_CODE = 0x3c;

    private Activity activity;
    private CommonDialog dialog;
    private int source;

    public CameraPermissionController(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(int source, final PermissionRequestCallback listener) {
        this.source = source;
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onConfirm() {
                if (openPermissionPage()) {
                    if (listener != null) {
                        listener.onRequested();
                    }
                } else if (listener != null) {
                    listener.onDenied();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onDenied();
                }
            }

            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onDenied();
                }
            }
        };
        this.dialog = new CommonDialog(this.activity, 11);
        this.dialog.setTitle(this.activity.getString(R.string.n1));
        this.dialog.setMessage(Html.fromHtml(this.activity.getString(R.string.my)));
        this.dialog.setPositiveText(this.activity.getString(R.string.n6));
        this.dialog.setPositiveListener(new ConfirmClickListener(this, this.dialog, callback));
        this.dialog.setNegativeListener(new CancelClickListener(this, this.dialog, callback));
        this.dialog.setOnKeyListener(new CameraPermissionKeyListener(this, 3, callback));
        this.dialog.show();
        reportAction(1);
    }

    private boolean openPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.activity.getPackageName(), null));
        try {
            this.activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 1 dialog shown, 2 confirmed, 3 backed out, 4 cancelled. */
    void reportAction(int action) {
        StatisticsReporter.report(action, this.source);
    }

    public void release() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.activity = null;
    }
}
