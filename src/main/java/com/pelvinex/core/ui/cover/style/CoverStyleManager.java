package com.pelvinex.core.ui.cover.style;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

/**
 * The clock face of a screen saver panel, in the panel's content container.
 */
public class CoverStyleManager {
    private final CoverStyle style = new CoverStyle();

    public CoverStyleManager(Context context, RelativeLayout container) {
        style.attach(container, null);
    }

    public void handleIntent(Intent intent) {
        style.applyIntent(intent);
    }

    public void onShow() {
        style.onShow();
    }

    public void onHide() {
        style.onHide();
    }

    public void onClose(int reason) {
        style.onDismiss(reason);
    }
}
