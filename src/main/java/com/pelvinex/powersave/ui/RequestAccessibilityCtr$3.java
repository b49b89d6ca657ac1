package com.pelvinex.powersave.ui;

import android.view.View;

class RequestAccessibilityCtr$3 implements View.OnClickListener {
    final AccessibilityRequestHandler handler;

    RequestAccessibilityCtr$3(AccessibilityRequestHandler accessibilityRequestHandler) {
        this.handler = accessibilityRequestHandler;
    }

    @Override
    public void onClick(View view) {
        // Opens settings through the handler without hiding it first.
        this.handler.openSettings();
    }
}
