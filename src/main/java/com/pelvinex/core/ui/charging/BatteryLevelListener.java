package com.pelvinex.core.ui.charging;

/**
 * Told the battery level each time the charging widget refreshes.
 */
public interface BatteryLevelListener {
    void onLevelChanged(int level);
}
