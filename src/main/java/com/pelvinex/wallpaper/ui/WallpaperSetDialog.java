package com.pelvinex.wallpaper.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.stats.report.ClickStatReporter;
import com.pelvinex.core.util.LockerSettings;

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
        cancel.setOnClickListener(new CancelClickListener(this, this.dialog));
        turnOff.setOnClickListener(new TurnOffClickListener(this, this.dialog, listener, position));
        this.dialog.show();
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final WallpaperSetDialog outer;

        final AlertDialog dialog;


        CancelClickListener(WallpaperSetDialog outer, AlertDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // Dismiss only. The report arguments (4, 0, 2) tell this button apart from the other one's
            // (4, 0, 5).
            this.dialog.dismiss();
            ClickStatReporter.report(4, 0, 2);
        }
    }

    /**
     * Dismisses, reports, disables the wallpaper setting, then passes on the position fixed at
     * construction.
     */
    static class TurnOffClickListener implements View.OnClickListener {
        final WallpaperSetDialog outer;

        final AlertDialog dialog;

        final WallpaperSelectListener listener;
        final int position;

        TurnOffClickListener(WallpaperSetDialog outer, AlertDialog dialog, WallpaperSelectListener listener, int position) {
            this.outer = outer;
            this.dialog = dialog;
            this.listener = listener;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            ClickStatReporter.report(4, 0, 5);
            // Wallpaper is disabled before the listener runs, so the listener already sees the setting
            // off. A null listener just skips the callback.
            LockerSettings.getInstance().setWallpaperEnabled(false);
            if (this.listener != null) {
                this.listener.onSelected(this.position);
            }
        }

    }
}
