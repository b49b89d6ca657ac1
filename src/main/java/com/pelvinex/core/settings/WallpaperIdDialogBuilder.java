package com.pelvinex.core.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.cms.plugin.locker.R;

/**
 * Builds the dialog that shows the id of the wallpaper in use.
 */
class WallpaperIdDialogBuilder {
    private final Context context;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    WallpaperIdDialog dialog;

    WallpaperIdDialogBuilder(Context context) {
        this.context = context;
    }

    WallpaperIdDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    WallpaperIdDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    WallpaperIdDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    WallpaperIdDialog create() {
        this.dialog = new WallpaperIdDialog(this.context, android.R.style.Theme_DeviceDefault_Dialog);
        this.dialog.setContentView(OrangeDialog.buildContent(this.context,
                this.context.getString(R.string.setwx_wallpaper_id_title), this.message,
                this.positiveText, new WallpaperIdPositiveListener(this),
                this.negativeText, new WallpaperIdNegativeListener(this)));
        return this.dialog;
    }
}
