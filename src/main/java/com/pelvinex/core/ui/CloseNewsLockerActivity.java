package com.pelvinex.core.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cms.plugin.locker.R;
import com.pelvinex.core.settings.NewsLockerCloseDialog;

/**
 * A see-through activity that asks whether to turn the news lock screen off, and finishes when
 * the question is closed.
 */
public class CloseNewsLockerActivity extends Activity {
    private NewsLockerCloseDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new NewsLockerCloseDialog(this, R.style.a5);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
