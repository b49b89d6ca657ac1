package com.pelvinex.core.ui.dialog;

import com.pelvinex.core.util.KTimeUtils;

/**
 * One row of the battery dialog: how long the remaining battery lasts for one use of the phone
 * (calls, Wi-Fi, music, ...), given in minutes.
 */
class ModuleUsageItem {
    private final KBatteryDisDialog dialog;
    private final int iconRes;
    private final int titleRes;
    private final int minutes;

    ModuleUsageItem(KBatteryDisDialog dialog, int iconRes, int titleRes, int minutes) {
        this.dialog = dialog;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.minutes = minutes;
    }

    int getIconRes() {
        return iconRes;
    }

    String getTitle() {
        return dialog.context != null ? dialog.context.getString(titleRes) : "";
    }

    /**
     * The time as "5h 20min", or "20min" under an hour.
     */
    String getDescription() {
        int hours = KTimeUtils.getHour(minutes);
        int mins = KTimeUtils.getMinute(minutes);
        return hours > 0 ? hours + "h " + mins + "min" : mins + "min";
    }
}
