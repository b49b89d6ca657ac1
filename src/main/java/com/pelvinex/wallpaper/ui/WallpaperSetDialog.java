package com.pelvinex.wallpaper.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * Asks whether to turn the lock-screen wallpaper off; turning it off passes the position on to
 * the listener.
 */
public class WallpaperSetDialog {
    private static final int PADDING_DP = 20;

    private final Context context;
    private AlertDialog dialog;

    public WallpaperSetDialog(Context context) {
        this.context = context;
    }

    public void show(int position, WallpaperSelectListener listener) {
        int padding = (int) (PADDING_DP * this.context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding / 2);
        TextView message = new TextView(this.context);
        message.setText(R.string.setwx_wallpaper_off_message);
        content.addView(message);
        LinearLayout buttons = new LinearLayout(this.context);
        Button cancel = new Button(this.context);
        cancel.setText(R.string.setwx_cancel);
        Button turnOff = new Button(this.context);
        turnOff.setText(R.string.setwx_turn_off);
        buttons.addView(cancel);
        buttons.addView(turnOff);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.dialog = new AlertDialog.Builder(this.context)
                .setTitle(R.string.setwx_wallpaper_off_title)
                .setView(content)
                .create();
        cancel.setOnClickListener(new WallpaperSetDialog$1(this, this.dialog));
        turnOff.setOnClickListener(new WallpaperSetDialog$2(this, this.dialog, listener, position));
        this.dialog.show();
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
