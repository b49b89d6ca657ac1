package com.pelvinex.core.popwindow;

import android.view.KeyEvent;

/**
 * Key helpers for windows shown over the lock screen.
 */
public class PopWindowHelper {

    /**
     * True for the release of the back key.
     */
    public static boolean isBackKey(KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP;
    }
}
