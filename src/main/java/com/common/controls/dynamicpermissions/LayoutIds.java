package com.common.controls.dynamicpermissions;

import com.cms.plugin.locker.R;

/**
 * The layouts of the system-settings guide.
 */
public final class LayoutIds {
    public static final int systemSettingGuide = R.layout.r2plugin_system_setting_guide;
    public static final int systemSettingsGuideItem = R.layout.r2plugin_system_settings_guide_item;

    private LayoutIds() {
    }
}
