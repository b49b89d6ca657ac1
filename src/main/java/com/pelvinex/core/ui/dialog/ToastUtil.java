package com.pelvinex.core.ui.dialog;

import android.view.View;

/**
 * Short messages over the lock screen, where system toasts would be hidden by the cover window.
 */
public class ToastUtil {

    /**
     * Shows the text for duration ms, anchored to the given view's window.
     */
    public static void showToast(View anchor, String text, long duration) {
        if (anchor == null || text == null) {
            return;
        }
        DialogToast.makeText(anchor.getContext(), text, (int) duration).show();
    }
}
