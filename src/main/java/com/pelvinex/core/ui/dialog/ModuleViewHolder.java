package com.pelvinex.core.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cms.plugin.locker.R;

/**
 * Views of one row of the battery dialog's list.
 */
class ModuleViewHolder {
    final ImageView icon;
    final TextView title;
    final TextView description;

    ModuleViewHolder(KBatteryDisDialog.PhoneModuleAdapter adapter, View view) {
        icon = (ImageView) view.findViewById(R.id.res_module_icon);
        title = (TextView) view.findViewById(R.id.res_module_title);
        description = (TextView) view.findViewById(R.id.res_module_description);
    }
}
