package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.util.LockerSettings;

/**
 * Rules for the cover's menu panel.
 */
public class CoverPanel {

    /**
     * The menu offers to dismiss the cover only while no password lock is on, since dismissing
     * would pass the lock.
     */
    public static boolean shouldShowDismissButton() {
        return !LockerSettings.getInstance().isLockEnabled();
    }
}
