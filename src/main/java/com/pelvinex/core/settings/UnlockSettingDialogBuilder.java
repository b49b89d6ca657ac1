package com.pelvinex.core.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.cms.plugin.locker.R;

/**
 * Builds the dialog that offers to set an unlock passcode.
 */
class UnlockSettingDialogBuilder {
    private final Context context;
    private CharSequence positiveText;
    private CharSequence negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    OrangeDialog dialog;

    UnlockSettingDialogBuilder(Context context) {
        this.context = context;
    }

    UnlockSettingDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    UnlockSettingDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    OrangeDialog create() {
        this.dialog = new OrangeDialog(this.context);
        this.dialog.setContentView(OrangeDialog.buildContent(this.context,
                this.context.getString(R.string.setwx_unlock_setting_title), this.context.getString(R.string.setwx_unlock_setting_message),
                this.positiveText, new UnlockSettingPositiveListener(this),
                this.negativeText, new UnlockSettingNegativeListener(this)));
        return this.dialog;
    }
}
