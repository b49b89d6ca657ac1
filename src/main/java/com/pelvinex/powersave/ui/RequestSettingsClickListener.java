/*
 * Click listener whose only job is to forward every click to the handler's openSettings method,
 * with no state or checks of its own.
 */
package com.pelvinex.powersave.ui;

import android.view.View;

class RequestSettingsClickListener implements View.OnClickListener {
    final AccessibilityRequestHandler handler;

    RequestSettingsClickListener(AccessibilityRequestHandler accessibilityRequestHandler) {
        this.handler = accessibilityRequestHandler;
    }

    @Override
    public void onClick(View view) {
        this.handler.openSettings();
    }
}
