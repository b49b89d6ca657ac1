package com.pelvinex.core.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for the recovery mail address after a password was set. The confirm listener reads the
 * address with getInputText() and closes the dialog itself.
 */
public class PasscodeInputDialog {
    private final AlertDialog dialog;
    private final EditText input;

    public PasscodeInputDialog(Context context, int titleRes, View.OnClickListener confirmListener,
                               DialogInterface.OnDismissListener dismissListener) {
        input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(dismissListener);
        final View.OnClickListener confirm = confirmListener;
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirm);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public String getInputText() {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    public void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
