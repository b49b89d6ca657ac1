package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cmcm.onews.util.share.ShareUtils;

/**
 * The comment box of a detail page: what the user writes is shared through the system chooser.
 */
public class ShareDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareDialog build() {
        final EditText input = new EditText(activity);
        input.setMinLines(3);
        dialog = new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String text = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(text)) {
                            ShareUtils.share(activity, null, null, null, text);
                        }
                    }
                })
                .create();
        return this;
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
