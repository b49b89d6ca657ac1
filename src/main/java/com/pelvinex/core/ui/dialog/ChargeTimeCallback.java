package com.pelvinex.core.ui.dialog;

/**
 * Gets the remind time range confirmed in ChargeOverRemindTimeDialog, for example "23:5- -6:0".
 */
public interface ChargeTimeCallback {
    void onTimeChanged(String time);
}
