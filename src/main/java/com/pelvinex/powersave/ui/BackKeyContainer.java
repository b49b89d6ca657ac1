/*
 * FrameLayout that lets the normal dispatch and its children handle each key event first, and only
 * turns an unhandled back key into a call to the handler's onBackPressed.
 */
package com.pelvinex.powersave.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.pelvinex.powersave.PowerSaveUtil;

class BackKeyContainer extends FrameLayout {
    final AccessibilityRequestHandler handler;

    BackKeyContainer(AccessibilityRequestHandler accessibilityRequestHandler, Context context) {
        super(context);
        this.handler = accessibilityRequestHandler;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res = super.dispatchKeyEvent(event);
        if (!res) {
            if (PowerSaveUtil.isBackKey(event)) {
                this.handler.onBackPressed();
                // Returning true marks the back key as consumed so it goes no further.
                return true;
            }
            return false;
        }
        return res;
    }
}
