package com.pelvinex.core.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import com.cms.plugin.locker.R;

/**
 * One cell of the app grid of StrongSaveGuideToast: the app icon.
 */
class AppViewHolder {
    final ImageView icon;

    AppViewHolder(StrongSaveGuideToast.AppAdapter adapter, View view) {
        this.icon = (ImageView) view.findViewById(R.id.res_app_icon);
    }
}
