package com.common.controls.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * Sizes and colours of the flat dialogs, by style: 1 is the accent style, any other value the
 * plain one.
 */
public class DialogStyles {
    static final int ACCENT_COLOR = 0xFF1E88E5;
    static final int PLAIN_TEXT_COLOR = 0xFF333333;
    static final int MESSAGE_COLOR = 0xFF666666;
    static final int MAX_WIDTH_DP = 320;

    /**
     * The screen width less 24 dp on each side, at most MAX_WIDTH_DP.
     */
    public static int getDialogWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels - Math.round(48 * dm.density);
        int max = Math.round(MAX_WIDTH_DP * dm.density);
        return Math.min(width, max);
    }

    public static int getButtonBackground(int style) {
        return android.R.drawable.btn_default;
    }

    public static int getButtonTextColor(int style, Context context) {
        return style == 1 ? ACCENT_COLOR : PLAIN_TEXT_COLOR;
    }

    public static int getMessageTextColor(int style, Context context) {
        return style == 1 ? Color.BLACK : MESSAGE_COLOR;
    }

    public static boolean isAdLabelVisible(int style) {
        return style == 1;
    }
}
