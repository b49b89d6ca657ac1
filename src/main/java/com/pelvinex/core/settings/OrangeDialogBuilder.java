package com.pelvinex.core.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.cms.plugin.locker.R;

/**
 * Builds the "delete message" dialog of OrangeDialogFragment.
 */
class OrangeDialogBuilder {
    private final Context context;
    private CharSequence positiveText;
    private CharSequence negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    OrangeDialogBuilder(Context context) {
        this.context = context;
    }

    OrangeDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    OrangeDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    OrangeDialog create() {
        OrangeDialog dialog = new OrangeDialog(this.context);
        dialog.setContentView(OrangeDialog.buildContent(this.context, this.context.getString(R.string.setwx_delete_message_title), null,
                this.positiveText, new OrangeDialogPositiveListener(this, dialog),
                this.negativeText, new OrangeDialogNegativeListener(this, dialog)));
        return dialog;
    }
}
