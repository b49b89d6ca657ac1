package com.pelvinex.core.popwindow;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of a pop window's content: the window's onKey decides first, otherwise back and
 * menu go to handleKeyCode on key up.
 */
class PopWindow$PopWindowOnKeyListener implements View.OnKeyListener {
    private final PopWindow window;

    PopWindow$PopWindowOnKeyListener(PopWindow window) {
        this.window = window;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (window.onKey(v, keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return window.handleKeyCode(keyCode);
            }
            return true;
        }
        return false;
    }
}
