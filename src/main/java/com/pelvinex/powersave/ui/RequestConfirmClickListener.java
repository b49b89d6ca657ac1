/*
 * Click listener that calls the handler's hide and then, if the handler has a listener, its
 * onConfirm; with no listener the click only hides.
 */
package com.pelvinex.powersave.ui;

import android.view.View;

class RequestConfirmClickListener implements View.OnClickListener {
    final AccessibilityRequestHandler handler;

    RequestConfirmClickListener(AccessibilityRequestHandler accessibilityRequestHandler) {
        this.handler = accessibilityRequestHandler;
    }

    @Override
    public void onClick(View v) {
        this.handler.hide();
        if (this.handler.listener != null) {
            this.handler.listener.onConfirm();
        }
    }
}
