package com.pelvinex.core.ui.cover.message2;

import android.view.View;
import android.widget.ImageView;

import com.cms.plugin.locker.R;

/**
 * Views of one app cell of the power card's grid.
 */
class AppItemHolder {
    final ImageView iconView;

    AppItemHolder(MessagePowerStyleHolder.AppAdapter adapter, View view) {
        iconView = (ImageView) view.findViewById(R.id.res_app_icon);
    }
}
