package com.pelvinex.core.deskbox.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * The views of one app row of the camera chooser.
 */
class AppViewHolder {
    final AppAdapter adapter;
    final ImageView icon;
    final View check;
    final TextView label;

    AppViewHolder(AppAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.icon = (ImageView) itemView.findViewById(R.id.res_app_icon);
        this.check = itemView.findViewById(R.id.res_app_check);
        this.label = (TextView) itemView.findViewById(R.id.res_app_label);
    }
}
