package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.View;

/**
 * Each click opens the lock settings through the cover window, using the context captured at
 * construction.
 */
class OpenLockSettingsListener implements android.view.View.OnClickListener {
    final CoverManager window;
    final Context context;

    OpenLockSettingsListener(CoverManager window, Context context) {
        this.window = window;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        window.openLockSettings(context);
    }
}
