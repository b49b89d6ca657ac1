package com.pelvinex.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tip dialog with one button: shows a message under a title; the button closes it and runs the
 * follow-up action.
 */
public class LockerTipDialog {
    private final Activity activity;
    private final Runnable action;
    private int titleRes;
    private AlertDialog dialog;

    public LockerTipDialog(Activity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void show(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView text = new TextView(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(text).setCancelable(false);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        dialog = builder.setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new LockerTipButtonListener(this));
    }

    /**
     * The button: the dialog closes and the follow-up action runs.
     */
    public void onAction() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (action != null) {
            action.run();
        }
    }
}
