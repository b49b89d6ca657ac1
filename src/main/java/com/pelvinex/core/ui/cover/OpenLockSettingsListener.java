package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.View;

import com.pelvinex.core.common.DensityUtils;
import com.pelvinex.core.util.OppoSettingsUtils;

/**
 * Each click opens the system lock settings for the cover window, using the context captured at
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
        DensityUtils.tryStartActivity(context, OppoSettingsUtils.getSystemLockSettingsIntent(context));
    }
}
