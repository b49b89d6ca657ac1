package com.cms.plugin.locker.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.controls.dialog.ShowDialog;

/**
 * A simple dialog: a title and one confirm button. Clicks and the closing are reported to the
 * DialogEventListener.
 */
public class SimpleDialog {
    boolean canceled = false;

    private final Context context;
    private final ShowDialog dialog;
    private final TextView titleView;
    private final TextView confirmButton;

    public SimpleDialog(Context context, DialogEventListener listener) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, dp(12));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF333333);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        confirmButton = new TextView(context);
        confirmButton.setId(android.R.id.button1);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirmButton.setTextColor(0xFF1E88E5);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(dp(12), dp(10), dp(12), dp(10));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.END;
        buttonParams.topMargin = dp(16);
        root.addView(confirmButton, buttonParams);

        dialog = new ShowDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar, root, true);
        if (listener != null) {
            confirmButton.setOnClickListener(new ConfirmClickListener(this, listener));
            dialog.setOnDismissListener(new DismissListener(this, listener));
        }
        dialog.setOnKeyListener(new BackKeyListener(this));
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    static class ConfirmClickListener implements View.OnClickListener {
        final SimpleDialog dialog;
        final DialogEventListener listener;

        ConfirmClickListener(SimpleDialog dialog, DialogEventListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the clicked view's id and the dialog to the listener.
            listener.onDialogItemClick(v.getId(), dialog);
        }
    }

    static class BackKeyListener implements DialogInterface.OnKeyListener {
        final SimpleDialog dialog;

        BackKeyListener(SimpleDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Marks the dialog as cancelled on back release. Returning false lets the normal dismissal
            // continue.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                this.dialog.canceled = true;
            }
            return false;
        }
    }

    static class DismissListener implements DialogInterface.OnDismissListener {
        final SimpleDialog dialog;
        final DialogEventListener listener;

        DismissListener(SimpleDialog dialog, DialogEventListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Reports how the dialog closed, then clears the flag so the next showing starts as not
            // cancelled.
            listener.onDialogDismissed(this.dialog.canceled);
            this.dialog.canceled = false;
        }
    }
}
