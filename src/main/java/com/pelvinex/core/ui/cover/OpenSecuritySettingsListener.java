package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.View;

import com.pelvinex.core.common.DensityUtils;
import com.pelvinex.core.util.AppPermissionUtils;

/**
 * Each click opens the security settings for the cover window, using the context captured at
 * construction.
 */
class OpenSecuritySettingsListener implements android.view.View.OnClickListener {
    final CoverManager window;
    final Context context;

    OpenSecuritySettingsListener(CoverManager window, Context context) {
        this.window = window;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        DensityUtils.tryStartActivity(context, AppPermissionUtils.getSecuritySettingsIntent(context));
    }
}
