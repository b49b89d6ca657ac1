/*
 * Extends the setting row with a switch button found by id, passing checked state and click
 * listeners to it; a missing switch reads as unchecked and ignores calls.
 */
package com.pelvinex.core.ui.setting;

import android.view.View;

import com.pelvinex.core.ui.widget.CommonSwitchButton;
import com.cms.plugin.locker.R;

public class SettingSwitchItem extends SettingItemView {

    private CommonSwitchButton switchButton;

    public SettingSwitchItem(View itemView) {
        super(itemView);
        switchButton = (CommonSwitchButton) itemView.findViewById(R.id.setting_switch);
    }

    public boolean isChecked() {
        return (switchButton != null) ? switchButton.isChecked() : false;
    }

    public void setSwitchClickListener(View.OnClickListener listener) {
        if (switchButton != null) {
            switchButton.setOnClickListener(listener);
        }
    }

    public void setChecked(boolean isChecked) {
        if (switchButton != null) {
            switchButton.setCheckedState(isChecked);
        }
    }

    @Override
    public void setItemEnabled(boolean enabled) {
        // setEnabled on the row does not carry down to its children, so the switch's own
        // clickability and switch state are turned off here as well.
        super.setItemEnabled(enabled);
        if (switchButton != null) {
            switchButton.setClickable(enabled);
            switchButton.setSwitchEnabled(enabled);
        }
    }
}
