package com.pelvinex.wallpaper.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * The menu of the lock-screen wallpaper, shown at the bottom of the lock screen: "don't like
 * this wallpaper".
 */
public class WallpaperMenuPopup {
    private static final int PADDING_DP = 16;

    private PopupWindow popup;

    /** owner is the controller that opened the menu. */
    public void show(Object owner, View anchor, final View.OnClickListener onDislike) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        dismiss();
        Context context = anchor.getContext();
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(R.string.setwx_wallpaper_dislike);
        item.setTextColor(Color.WHITE);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDislike != null) {
                    onDislike.onClick(v);
                }
            }
        });
        this.popup = new PopupWindow(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        this.popup.setOutsideTouchable(true);
        this.popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        this.popup = null;
    }
}
