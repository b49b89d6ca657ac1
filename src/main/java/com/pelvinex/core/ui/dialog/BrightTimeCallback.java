package com.pelvinex.core.ui.dialog;

/**
 * Gets the night-mode range confirmed in BrightScreenTimeDialog, for example "23:5- -6:0".
 */
public interface BrightTimeCallback {
    void onTimeChanged(String time);
}
