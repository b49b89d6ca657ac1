package com.pelvinex.core.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cms.plugin.locker.R;

/**
 * Asks, after something was turned off or deleted, whether the user gives feedback: OK closes it,
 * the other button opens the feedback.
 */
class FeedbackPromptDialog {
    private final Context context;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private AlertDialog dialog;

    FeedbackPromptDialog(Context context) {
        this.context = context;
    }

    void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    void show() {
        if (this.context == null) {
            return;
        }
        this.dialog = new AlertDialog.Builder(this.context)
                .setMessage(R.string.setwx_feedback_prompt)
                .setPositiveButton(R.string.setwx_ok, this.positiveListener)
                .setNegativeButton(R.string.setwx_feedback, this.negativeListener)
                .create();
        this.dialog.show();
    }

    void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
