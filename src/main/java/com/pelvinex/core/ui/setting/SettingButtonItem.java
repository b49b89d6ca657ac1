/*
 * Extends the common setting row with a text view found under the setting_button id.
 */
package com.pelvinex.core.ui.setting;

import android.view.View;
import android.widget.TextView;

import com.cms.plugin.locker.R;

public class SettingButtonItem extends SettingItemView {

    private TextView actionButton;

    public SettingButtonItem(View itemView) {
        super(itemView);
        actionButton = (TextView) itemView.findViewById(R.id.setting_button);
    }
}
