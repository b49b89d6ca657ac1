/*
 * Sends back and menu key presses from a view to the shared ToolBoxWindowManager, and reports the
 * key as consumed only when one of the two was dispatched.
 */
package com.pelvinex.core.deskbox.controler;

import android.view.KeyEvent;
import android.view.View;

class ToolBoxFloatWin$1 implements View.OnKeyListener {
    final ToolBoxWindow owner;

    ToolBoxFloatWin$1(ToolBoxWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Starts as consumed; only the last branch clears it, so every other key is left for the
        // view's normal handling.
        boolean handled = true;
        // 4 = KEYCODE_BACK, 82 = KEYCODE_MENU
        if ((keyCode == 4) && (event.getAction() == 0) && (event.getRepeatCount() <= 1)) {
            // Back acts only on its down event with repeat count 0 or 1, so holding the key does
            // not keep firing.
            ToolBoxWindowManager.getInstance().onBackKey();
        } else if ((keyCode == 82) && (event.getRepeatCount() <= 1)) {
            // Menu has no action check, so both its down and up events with repeat count 0 or 1
            // call onMenuKey.
            ToolBoxWindowManager.getInstance().onMenuKey();
        } else {
            handled = false;
        }
        return handled;
    }
}
