package com.pelvinex.core.deskbox;

import com.pelvinex.screensaver.base.BatteryStatusUtil;

/**
 * What the desk box items show, read from the program's own battery state.
 */
public enum DeskboxData {
    INSTANCE;

    public int getBatteryLevel() {
        return BatteryStatusUtil.getBatteryLevel();
    }
}
